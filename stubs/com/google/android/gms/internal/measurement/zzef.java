// Stand-in for the Firebase Analytics measurement client (com.google.android.gms.internal.measurement.zzef),
// reached only by ActivityLifecycleDispatcher's forwarding kinds, which nothing constructs here:
// c(task) runs a task of the client.
package com.google.android.gms.internal.measurement;

public final class zzef {

    public void c(Runnable task) {
        task.run();
    }
}
