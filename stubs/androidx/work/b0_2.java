// Stands in for androidx.work.PeriodicWorkRequest.Builder under its minified name (b0_2). The
// worker class literal was lost in minification; the only periodic work of the app is the call
// stats worker.
package androidx.work;

import com.teldatix.clockreminder.callerInfo.work_scheduler.CallStatsWorker;

import java.util.concurrent.TimeUnit;

public final class b0_2 extends f0_2 {
    private final long repeatInterval;
    private final TimeUnit unit;

    public b0_2(long repeatInterval, TimeUnit unit) {
        this.repeatInterval = repeatInterval;
        this.unit = unit;
    }

    @Override
    public Object a() {
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(CallStatsWorker.class, repeatInterval, unit);
        if (b.j != null) {
            builder.setConstraints(b.j.constraints);
        }
        if (b.e != null) {
            builder.setInputData(b.e.data);
        }
        for (String tag : c) {
            builder.addTag(tag);
        }
        return new c0_2(builder.build());
    }
}
