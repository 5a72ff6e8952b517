package measurement.api;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.InputEvent;

import adservices.MeasurementClient;

import extensions.AdServicesVersion;

import futures.ListenableFuture;

import runtime.KotlinHelpers;

public abstract class MeasurementManager {
    public abstract ListenableFuture registerSource(Uri attributionSource, InputEvent inputEvent);
    
    /**
     * Returns null when the client cannot be built, so callers must check the result before use.
     */
    public static final MeasurementManagerImpl create(Context context) {
        KotlinHelpers.checkNotNullParameter(context, "context");
        // The version is read only on API level R and above; below that it is treated as 0.
        Log.d("MeasurementManager", "AdServicesInfo.version=" + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? AdServicesVersion.INSTANCE.getVersion() : 0));
        int version = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? AdServicesVersion.INSTANCE.getVersion() : 0;
        
        MeasurementManagerImpl measurementManagerImpl = null;
        MeasurementClient manager = null;
        
        // The measurement client is only available from ad services version 5 on
        if (version >= 5) manager = new MeasurementClient(context);
        // Without a client no wrapper is built, so the method returns null.
        if (manager != null) measurementManagerImpl = new MeasurementManagerImpl(manager);
        
        return measurementManagerImpl;
    }
}
