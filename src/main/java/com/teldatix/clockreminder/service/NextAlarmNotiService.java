/*
 * Keeps a silent, ongoing foreground notification that shows when the next alarm will ring.
 * onStartCommand reads an AlarmListModel from the alarm_model extra and formats its time in millis
 * as a weekday and clock time, in the app's 12- or 24-hour style. It posts the result under
 * foreground id 1000 on StartApplication's next-alarm channel, and a tap opens MainActivity on
 * pager item 0. A null start intent posts nothing, and onDestroy removes the notification.
 */
package com.teldatix.clockreminder.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.StartApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class NextAlarmNotiService extends Service {

    @Override
    public final void onCreate() {
        super.onCreate();

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        stopSelf();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system restart the service with a null intent, and this guard
        // skips posting in that case.
        if (intent != null) {
            // If the extra is missing, alarm is null and the log line below throws.
            AlarmListModel alarm = (AlarmListModel) intent.getSerializableExtra("alarm_model");
            Log.d("NextAlarmNotiService", "onStartCommand: " + alarm.getAlarmOfName() + ", " + alarm.getAlarmTimeInMillis() + ", " + alarm.getAlarmAmPM() + ", " + alarm.getAlarmOnOff());
            long alarmMillis = alarm.getAlarmTimeInMillis();
            String amPm = alarm.getAlarmAmPM();
            Intent resultIntent;

            resultIntent = new Intent(NextAlarmNotiService.this, MainActivity.class);

            resultIntent.putExtra("view_pager_item", 0);

            // Request code 0 is fixed. From Android 12 the intent is immutable; below that,
            // FLAG_UPDATE_CURRENT refreshes its extras.
            PendingIntent pendingResultIntent = PendingIntent.getActivity(NextAlarmNotiService.this, 0,
                    resultIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

            // For an alarm on Monday at 19:05, the 24-hour pattern gives "Mon 19:05" and the
            // 12-hour one "Mon 07:05 PM" in an English locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat(StartApplication.startApp.get24HourFormat() ? "EEE HH:mm" : "EEE hh:mm a", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getDefault());
            String dayTime = dateFormat.format(new Date(alarmMillis));
            Log.d("showNotification", "showNotification:aDayTime " + dayTime);

            NotificationCompat.Builder notificationBuilder;
            notificationBuilder = new
                    NotificationCompat.Builder(NextAlarmNotiService.this, StartApplication.NEXT_ALARM_CHANNEL_ID);

            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            String contentTitle;
            contentTitle = getString(R.string._alarm_set);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
                    R.mipmap.ic_launcher));
            notificationBuilder.setContentIntent(pendingResultIntent);
            notificationBuilder.setContentTitle(contentTitle);
            notificationBuilder.setContentText(getString(R.string._next_alarm_set_for,
                    dayTime));
            notificationBuilder.setAutoCancel(false);
            // Ongoing and silent at minimum priority, so the notice stays visible and never
            // sounds.
            notificationBuilder.setOngoing(true);
            notificationBuilder.setShowWhen(false);
            notificationBuilder.setSilent(true);
            notificationBuilder.setPriority(Notification.PRIORITY_MIN);

            // A failure here is only logged; the service keeps running without foreground status.
            try {
                startForeground(1000, notificationBuilder.build());
            } catch (Exception e) {
                Log.e("ERROR", "showNotification: Null " + e.getMessage());
                e.printStackTrace();
            }
            Log.d("showNotification", "show next alarm Notification !!!");
        }
        return START_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

}
