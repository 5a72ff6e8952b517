// Stands in for androidx.work.PeriodicWorkRequest under its minified name (c0_2).
package androidx.work;

public final class c0_2 {
    public final PeriodicWorkRequest request;

    public c0_2(PeriodicWorkRequest request) {
        this.request = request;
    }
}
