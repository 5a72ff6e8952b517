package measurement.api;

import android.net.Uri;
import android.view.InputEvent;

import adservices.DeletionRequest;
import adservices.MeasurementClient;
import adservices.WebSourceRequest;
import adservices.WebTriggerRequest;

import coroutines.Dispatchers;

import futures.ListenableFuture;

import runtime.KotlinHelpers;

import scopes.CoroutineScopes;

/**
 * Wraps a MeasurementClient and exposes its calls as ListenableFutures run on the default
 * dispatcher.
 */
public final class MeasurementManagerImpl extends MeasurementManager {
    /**
     * Declared as KotlinHelpers but assigned the MeasurementClient passed to the constructor.
     */
    public final KotlinHelpers manager;
    
    public MeasurementManagerImpl(MeasurementClient manager) {
        this.manager = manager;
    }
    
    @Override
    public ListenableFuture registerSource(Uri attributionSource, InputEvent inputEvent) {
        // A null attribution source fails here, before any coroutine is started; a null input
        // event is passed on as is.
        KotlinHelpers.checkNotNullParameter(attributionSource, "attributionSource");
        
        // The coroutine runs on the default dispatcher, so the caller's thread is not blocked.
        return com.bumptech.glide.c_2.a(KotlinHelpers.async(CoroutineScopes.fromContext(Dispatchers.DEFAULT), new RegisterSourceCoroutine(this, attributionSource, inputEvent, null)));
    }
    
    public ListenableFuture deleteRegistrations(DeletionRequest deletionRequest) {
        KotlinHelpers.checkNotNullParameter(deletionRequest, "deletionRequest");
        
        // After the null check this method always throws and never returns a future.
        throw null;
    }
    
    public ListenableFuture getStatus() {
        return com.bumptech.glide.c_2.a(KotlinHelpers.async(CoroutineScopes.fromContext(Dispatchers.DEFAULT), new StatusCoroutine(this, null)));
    }
    
    public ListenableFuture registerTrigger(Uri trigger) {
        KotlinHelpers.checkNotNullParameter(trigger, "trigger");
        return com.bumptech.glide.c_2.a(KotlinHelpers.async(CoroutineScopes.fromContext(Dispatchers.DEFAULT), new RegisterTriggerCoroutine(this, trigger, null)));
    }
    
    public ListenableFuture registerWebSource(WebSourceRequest webSourceRequest) {
        KotlinHelpers.checkNotNullParameter(webSourceRequest, "request");
        
        // After the null check this always throws.
        throw null;
    }
    
    public ListenableFuture registerWebTrigger(WebTriggerRequest webTriggerRequest) {
        KotlinHelpers.checkNotNullParameter(webTriggerRequest, "request");
        
        // After the null check this always throws.
        throw null;
    }
}
