/*
 * Keeps one countdown timer visible as a silent, low-priority foreground notification with the
 * fixed id 987. Each start command reads "notification_id", "millis" and "position" from the
 * intent, cancels the shared static timer, and rebuilds the notification only when neither the id
 * nor millis is -1. When it does, it starts a new TickTimer, and updateNotification later rewrites
 * the remaining-time text on the same builder. On every start the local receiver is registered
 * again for four timer actions.
 */
package com.teldatix.clockreminder.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.Activity.TickTimer;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;

import app.events.MultiReceiver;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class TimerNotiService extends Service {
    /**
     * Static and shared across instances; each start command cancels it and sets it to null before
     * any new timer is made.
     */
    public static TickTimer countDownTimer;
    /**
     * -1 when the intent has no "notification_id" extra, and in that case no notification or timer
     * is created.
     */
    public int notificationId;
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;

    public int position;
    public long remainingMillis;
    public final MultiReceiver timerReceiver = new MultiReceiver(this, 13);

    /**
     * Only works once a start command has created notificationBuilder and notificationManager; it
     * posts to id 987, the same id used for startForeground.
     */
    public void updateNotification(long millis) {
        String time = HelperUtil.getRingTime(millis, true) + " remaining";
        this.notificationBuilder.setContentText(time);
        this.notificationManager.notify(987, this.notificationBuilder.build());
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
    }

    @Override // android.app.Service
    public void onDestroy() {
        // Cancels both the id passed in the intent and the fixed id 987, since the two may differ.
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.timerReceiver);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        NotificationManager notificationManager = this.notificationManager;
        if (notificationManager != null) {
            notificationManager.cancel(this.notificationId);
            this.notificationManager.cancel(987);
        }
        stopSelf(this.notificationId);
        stopSelf(987);
        stopForeground(true);
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            this.notificationId = intent.getIntExtra("notification_id", -1);
            this.remainingMillis = intent.getLongExtra("millis", -1L);
            this.position = intent.getIntExtra("position", 0);
            this.position = intent.getIntExtra("position", 0);
        } else {
            this.notificationId = 0;
            this.remainingMillis = 0L;
            this.position = 0;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (this.notificationId != -1 && this.remainingMillis != -1) {
            this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mainIntent.putExtra("view_pager_item", 3);
            mainIntent.putExtra("position", this.position);
            // From Android S every PendingIntent must declare whether it is mutable, so
            // FLAG_MUTABLE is added there.
            int pendingFlags = PendingIntent.FLAG_CANCEL_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingFlags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE;
            }
            PendingIntent contentIntent = PendingIntent.getActivity(this, 1, mainIntent, pendingFlags);
            String time = HelperUtil.getRingTime(this.remainingMillis, true) + " remaining";
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, StartApplication.TIMER_CHANNEL_ID);
            this.notificationBuilder = builder;
            builder.setSmallIcon(R.mipmap.ic_launcher);
            this.notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
            this.notificationBuilder.setContentIntent(contentIntent);
            this.notificationBuilder.setContentTitle(getString(R.string.timer));
            this.notificationBuilder.setContentText(time);
            this.notificationBuilder.setAutoCancel(false);
            this.notificationBuilder.setOngoing(false);
            builder.setShowWhen(false);
            builder.setSilent(true);
            builder.setPriority(NotificationCompat.PRIORITY_MIN);
            try {
                startForeground(987, this.notificationBuilder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The timer starts 100 ms above the remaining time.
            countDownTimer = new TickTimer(this, this.remainingMillis + 100, 100L, 5);
            countDownTimer.start();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("reset_timer");
        filter.addAction("start_timer");
        filter.addAction("stop_timer");
        filter.addAction("update_timer_in_notification");
        // Registration happens on every start command, including ones that skip the timer; the
        // earlier one is dropped first, and onDestroy unregisters the receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.timerReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(this.timerReceiver, filter);
        return START_STICKY;
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return null;
    }
}
