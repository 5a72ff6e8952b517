// Stand-in for the measurement SDK's activity tasks (com.google.android.gms.internal.measurement.o_2):
// "activity created" with its saved state, and "save instance state" into a zzbz holder, reached only
// by ActivityLifecycleDispatcher's forwarding kinds. The stand-in client keeps no state to save.
package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.os.Bundle;

public final class o_2 implements Runnable {
    public final Object callbacks;
    public final Activity activity;
    public final Bundle savedState;
    public final zzbz holder;

    public o_2(Object callbacks, Bundle savedState, Activity activity) {
        this.callbacks = callbacks;
        this.activity = activity;
        this.savedState = savedState;
        this.holder = null;
    }

    public o_2(Object callbacks, Activity activity, zzbz holder) {
        this.callbacks = callbacks;
        this.activity = activity;
        this.savedState = null;
        this.holder = holder;
    }

    @Override
    public void run() {
    }
}
