/*
 * Periodic worker that logs the "from" input value and asks CallStatsReceiver to enqueue the
 * "stats_verifier" work again before reporting success. Because of the KEEP policy, that enqueue
 * leaves the currently scheduled periodic work in place.
 */
package com.teldatix.clockreminder.callerInfo.work_scheduler;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class CallStatsWorker extends Worker {

    public CallStatsWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {

        synchronized (this) {

            Log.e("123", "doWork: start working on stats, from: "
                    + getInputData().getString("from"));

            CallStatsReceiver.enqueueStatsWorker(getApplicationContext());

            return Result.success();
        }
    }
}
