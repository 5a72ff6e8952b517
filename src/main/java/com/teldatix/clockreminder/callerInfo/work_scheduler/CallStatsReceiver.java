/*
 * Handles the "ACTION_DAILY_ALARM" broadcasts sent by the repeating alarm. Each one enqueues the
 * unique periodic "stats_verifier" work and re-registers the PhoneStateReceiver held in
 * StartApplication on the application context. Broadcasts with any other action, or with none, do
 * nothing beyond a log line.
 */
package com.teldatix.clockreminder.callerInfo.work_scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;

import com.teldatix.clockreminder.Utils.StartApplication;

import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;

public class CallStatsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction() == null) {
            Log.e("123", "Stat action is null");
            return;
        }

        switch (intent.getAction()) {

            case "ACTION_DAILY_ALARM":
                Log.e("123", "ACTION_DAILY_ALARM. Dispatching stat events");

                enqueueStatsWorker(context);

                // The receiver lives in a static field of StartApplication and is shared across
                // alarm deliveries in the process. unregisterReceiver throws if the receiver is
                // not currently registered on the application context, so anything else that sets
                // this field must also register it there.
                if (StartApplication.phoneStateReceiver == null) {
                    StartApplication.phoneStateReceiver = new PhoneStateReceiver();
                } else {
                    // Its registration from the last alarm is dropped, so it stays registered once.
                    context.getApplicationContext().unregisterReceiver(StartApplication.phoneStateReceiver);
                }

                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.PHONE_STATE");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // On API 33 and up, registration goes through ApiCompat with the instant-apps
                    // visibility flag.
                    ApiCompat.registerExportedReceiver(context.getApplicationContext(), StartApplication.phoneStateReceiver, filter);
                } else {
                    context.getApplicationContext().registerReceiver(StartApplication.phoneStateReceiver ,filter);
                }

                break;
        }
    }

    public static void enqueueStatsWorker(Context context) {
        // The single input entry from = "stats_verifier" is what CallStatsWorker reads back for
        // its log line.
        HashMap<String, Object> map = new HashMap<>();
        map.put("from", "stats_verifier");
        Data data = new Data(map);
        Data.toByteArrayInternal(data);

        LinkedHashSet triggers = new LinkedHashSet<>();
        // Below API 24 the fixed empty set EmptySet.INSTANCE is used instead.
        Set triggerSet = Build.VERSION.SDK_INT >= 24 ? CollectionsKt.toSet(triggers) : EmptySet.INSTANCE;
        // Only a connected network is required. The other four flags are off, and no content-URI
        // triggers or trigger delays are set.
        Constraints constraints = new Constraints(NetworkType.CONNECTED, false, false, false, false, -1L, -1L, triggerSet);

        // Build the worker request and enqueue it under the "stats_verifier" name
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
        // The repeat interval is 1000 minutes, which is 16 h 40 min and well above WorkManager's
        // 15-minute minimum.
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(CallStatsWorker.class, 1000, TimeUnit.MINUTES);
        builder.setConstraints(constraints);
        builder.addTag("stats_verifier");
        builder.setInputData(data);
        PeriodicWorkRequest workerRequest = builder.build();
        // Enqueued as unique work named "stats_verifier" with KEEP. While that work exists, the
        // calls made on each alarm and from the worker itself leave the existing request and its
        // schedule untouched.
        new WorkContinuationImpl(workManager, "stats_verifier", ExistingWorkPolicy.KEEP, Collections.singletonList(workerRequest)).enqueue();
    }
}
