// Stand-in for the measurement SDK's activity-event task (com.google.android.gms.internal.measurement.x_2,
// event 0 started .. 4 destroyed), reached only by ActivityLifecycleDispatcher's forwarding kinds. The
// stand-in client records no activity events.
package com.google.android.gms.internal.measurement;

import android.app.Activity;

public final class x_2 implements Runnable {
    public final Object callbacks;
    public final Activity activity;
    public final int event;

    public x_2(Object callbacks, Activity activity, int event) {
        this.callbacks = callbacks;
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
    }
}
