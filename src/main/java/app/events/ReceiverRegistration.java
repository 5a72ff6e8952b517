package app.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.fragment.app.s1_2;

import callback.Listener;
import composite.CompositeLoader;
import loader.LoaderRegistry;
import loader.ModelLoader;
import quote.QuoteLoader;

import java.io.File;
import java.util.HashSet;

/**
 * The meaning of receiver and owner depends on the method. register and unregister need owner to
 * be a WindowDelegate.
 */
public abstract class ReceiverRegistration implements loader.LoaderFactory {

    public Object receiver;
    public final Object owner;

    public ReceiverRegistration(Object o, Object o2) {
        this.receiver = o;
        this.owner = o2;
    }

    public ReceiverRegistration(WindowDelegate window) {
        this.owner = window;
    }

    public abstract IntentFilter getIntentFilter();

    public abstract int getFlags();

    public abstract void onEvent();


    public final void register() {
        // Unregistering first means calling register twice never leaves two live registrations.
        unregister();

        IntentFilter intentFilter = getIntentFilter();

        // With no filter or no actions, the receiver stays unregistered.
        if (intentFilter == null) {
            return;
        }

        if (intentFilter.countActions() == 0) {
            return;
        }

        if (receiver == null) {
            this.receiver = new MultiReceiver(this, 0);
        }

        ((WindowDelegate) this.owner).context.registerReceiver((BroadcastReceiver) receiver, intentFilter);
    }

    public final void unregister() {

        if (this.receiver != null) {
            // The IllegalArgumentException thrown for a receiver that is not registered is
            // ignored, and the reference is cleared either way.
            try {
                ((WindowDelegate) this.owner).context.unregisterReceiver((BroadcastReceiver) receiver);
            } catch (IllegalArgumentException ignored) {
            }
            this.receiver = null;
        }
    }

    public final boolean isCompatible() {
        s1_2 operation = (s1_2) this.receiver;
        int state = QuoteLoader.stateOf(operation.c.H);

        int expected = operation.a;

        // True when both states match or neither equals 2. For example, 1 and 3 pass, while 2 and
        // 1 fail.
        return state == expected || state != 2 && expected != 2;
    }

    @Override
    public final ModelLoader buildLoader(LoaderRegistry registry) {
        return new CompositeLoader((Context) this.receiver, registry.loaderFor(File.class, (Class) this.owner), registry.loaderFor(Uri.class, (Class) this.owner), (Class) this.owner);
    }

    public final void removeCallback() {
        s1_2 event = (s1_2) this.receiver;
        Listener listener = (Listener) this.owner;
        HashSet listeners = event.e;
        // b() runs only when this removal empties the set. Removing a listener that is absent does
        // nothing.
        if (listeners.remove(listener)) {
            if (listeners.isEmpty()) {
                event.b();
            }
        }
    }
}
