package com.teldatix.clockreminder.callerInfo.work_scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import androidx.work.b0_2;
import androidx.work.c0_2;
import androidx.work.d_2;
import androidx.work.f0_2;
import androidx.work.h_2;

import com.teldatix.clockreminder.Utils.StartApplication;

import f2.g0_2;
import f2.y_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import t8.l_2;

/**
 * Handles the repeating "ACTION_DAILY_ALARM" broadcast. A null action is logged and dropped, and
 * any other action is ignored.
 */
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

                // The receiver is kept in StartApplication so every alarm reuses one instance.
                if (StartApplication.phoneStateReceiver == null) {
                    StartApplication.phoneStateReceiver = new PhoneStateReceiver();
                } else {
                    // Its registration from the last alarm is dropped, so it stays registered once.
                    context.getApplicationContext().unregisterReceiver(StartApplication.phoneStateReceiver);
                }

                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.PHONE_STATE");

                // On API 33 and up, registration passes an explicit flag through ApiCompat.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ApiCompat.registerExportedReceiver(context.getApplicationContext(), StartApplication.phoneStateReceiver, filter);
                } else {
                    // Registered on the application context so it stays registered after this
                    // short-lived receiver returns.
                    context.getApplicationContext().registerReceiver(StartApplication.phoneStateReceiver ,filter);
                }

                break;
        }
    }

    /**
     * Input data carries "from" = "stats_verifier", which the worker logs.
     */
    public static void enqueueStatsWorker(Context context) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("from", "stats_verifier");
        h_2 data = new h_2(map);
        h_2.c(data);

        LinkedHashSet triggers = new LinkedHashSet<>();
        // Below API 24 the fixed empty set l_2.a is used instead.
        Set triggerSet = Build.VERSION.SDK_INT >= 24 ? t8.h_2.D(triggers) : l_2.a;
        d_2 constraints = new d_2(2, false, false, false, false, -1L, -1L, triggerSet);

        // Build the worker request and enqueue it under the "stats_verifier" name
        g0_2 workManager = g0_2.t(context);
        f0_2 builder = new b0_2(1000, TimeUnit.MINUTES);
        builder.b.j = constraints;
        builder.c.add("stats_verifier");
        builder.b.e = data;
        c0_2 workerRequest = (c0_2) builder.a();
        new y_2(workManager, "stats_verifier", 2, Collections.singletonList(workerRequest)).r();
    }
}
