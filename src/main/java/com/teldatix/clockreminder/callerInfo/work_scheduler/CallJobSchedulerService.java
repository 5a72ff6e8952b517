/*
 * JobService that, each time its job starts, registers one PhoneStateReceiver for PHONE_STATE
 * broadcasts and sets a repeating RTC_WAKEUP alarm that sends "ACTION_DAILY_ALARM" to
 * CallStatsReceiver. The job finishes inside onStartJob, so the receiver stays registered on the
 * service until onStopJob or onDestroy unregisters it.
 */
package com.teldatix.clockreminder.callerInfo.work_scheduler;

import effects.PlatformCalls;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;

public class CallJobSchedulerService extends JobService {

    public PhoneStateReceiver phoneStateReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("123", "onService Created");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("123", "onService destroy");
        if (phoneStateReceiver != null) {
            unregisterReceiver(phoneStateReceiver);
        }
    }

    public static final int DEFAULT_VALUE = 0;


    @Override
    public boolean onStartJob(JobParameters jobParameters) {

        Log.e("123", "start job");
        try {

            // The first start creates the receiver. Later starts unregister the existing one
            // before registering it again, so it is never registered twice. Any exception here is
            // only logged, and the alarm below is still set.
            if (phoneStateReceiver == null) {
                phoneStateReceiver = new PhoneStateReceiver();
            } else {
                unregisterReceiver(phoneStateReceiver);
            }

            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PHONE_STATE");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PlatformCalls.registerPhoneStateReceiver(this, phoneStateReceiver, filter);
            } else {
                registerReceiver(phoneStateReceiver ,filter);
            }


        }catch (Exception e){
            Log.e("123","34567890");
        }

        Context context = getApplicationContext();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Calendar cal = Calendar.getInstance();
        // The first delivery is 1000 ms from now, repeating every 4 * 1000 = 4000 ms. Since API 19
        // setRepeating is inexact, so the system may batch or defer deliveries.
        long nextUpdate = cal.getTimeInMillis();
        Intent intent = new Intent(context, CallStatsReceiver.class);
        intent.setAction("ACTION_DAILY_ALARM");


        // Request code 1 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every start, so
        // setting the alarm again replaces the previous one instead of adding another.
        // FLAG_IMMUTABLE is required from API 31.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (am != null){
            am.setRepeating(AlarmManager.RTC_WAKEUP, nextUpdate + 1000L, 4 * 1000, pIntent);

            Log.e("123","Stat alarm set/updated");
        } else {

            Log.e("123","AlarmManager was null - postponing stats");
        }
        // needsReschedule false: the work is already done synchronously, so the job is reported
        // finished before onStartJob returns.
        jobFinished(jobParameters, false);

        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.e("123", "stop job");
        if (phoneStateReceiver != null) {
            unregisterReceiver(phoneStateReceiver);
        }

        // Returning false tells the scheduler not to retry the stopped job.
        return false;
    }
}
