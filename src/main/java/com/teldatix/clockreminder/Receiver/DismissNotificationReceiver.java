/*
 * Handles the stopwatch actions pause, start, lap and reset, including those sent by the buttons
 * of the notification it posts, and does nothing unless HelperUtil.isAppRunning reports the app
 * running. For each action it updates shared state in StartApplication, ClockDatabase or
 * StopwatchNotiService. It then relays an Intent with the same action through
 * LocalBroadcastManager. Pause stops the notification service and shows a paused notification 500
 * ms later; reset clears stored laps and shows a stopped notification. Start launches
 * StopwatchNotiService only from the background.
 */
package com.teldatix.clockreminder.Receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.Utils.ClockDatabase;
import com.teldatix.clockreminder.service.StopwatchNotiService;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.core.content.ContextCompat;

public class DismissNotificationReceiver extends BroadcastReceiver {
    /**
     * Static, so it outlives a single receiver instance; it stays null until showNotification has
     * run in this process, which is why the pause branch checks it before cancelling notification
     * 3000.
     */
    public static NotificationManager notiManager;
    private final String TAG = "DismissNotificationReceiver";
    private ClockDatabase dataBaseManager;
    private int lapTimeCount;
    private NotificationCompat.Builder notiBuilder;
    public int receiveTimeCount;
    private long timeInMillis;

    /**
     * Static forwarders let the delayed lambdas in onReceive reach the private sendLocalIntent and
     * applyPauseAction.
     */
    public static void sendLocalBroadcast(Context context, Intent intent) {
        sendLocalIntent(context, intent);
    }

    public static void runPauseAction(DismissNotificationReceiver receiver, Intent intent, Context context, String action) {
        receiver.applyPauseAction(intent, context, action);
    }

    /**
     * Sets the relay intent's action to the pause string before showing the paused notification,
     * so the later relay of that same intent carries the action.
     */
    private void applyPauseAction(Intent intent, Context context, String action) {
        intent.setAction(context.getString(R.string.pause));
        showNotification(context, action);
    }

    /**
     * LocalBroadcastManager delivers only to receivers registered with it in this process, not to
     * other apps or the system.
     */
    private static void sendLocalIntent(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Builds a fresh builder on every call and posts it under id 3000, replacing any notification
     * shown with that id. Tapping opens MainActivity with view_pager_item 4 and dismisses it. Only
     * the pause and reset strings add text and buttons.
     */
    private void showNotification(Context context, String action) {
        notiManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("view_pager_item", 4);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 2, intent, HelperUtil.pendingIntentFlags);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, StartApplication.STOPWATCH_CHANNEL_ID);
        this.notiBuilder = notificationBuilder;
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        this.notiBuilder.setContentIntent(contentIntent);
        this.notiBuilder.setContentTitle(context.getString(R.string.stopwatch));
        this.notiBuilder.setAutoCancel(true);
        this.notiBuilder.setOngoing(false);
        this.notiBuilder.setShowWhen(true);
        this.notiBuilder.setSilent(true);
        this.notiBuilder.setPriority(Notification.PRIORITY_MIN);
        // Paused state: the Resume button sends the start action back to this receiver and the
        // Reset button sends the reset action.
        if (action.equals(context.getString(R.string.pause))) {
            this.notiBuilder.mActions.clear();
            this.notiBuilder.setContentText(context.getString(R.string.pause));
            Intent startIntent = new Intent(context, DismissNotificationReceiver.class);
            startIntent.setAction(context.getString(R.string._start));
            startIntent.putExtra("lap_count", this.lapTimeCount);
            // The Start button of the stopped state also uses request code 222 with the same
            // component and action; extras don't count in PendingIntent matching, so both resolve
            // to one PendingIntent.
            this.notiBuilder.addAction(R.drawable.ic_timer_play, context.getString(R.string._resume), PendingIntent.getBroadcast(context, 222, startIntent, HelperUtil.pendingIntentFlags));
            Intent resetIntent = new Intent(context, DismissNotificationReceiver.class);
            resetIntent.setAction(context.getString(R.string._reset));
            // The lap count goes on startIntent a second time, so resetIntent (reset) carries no lap_count
            // extra.
            startIntent.putExtra("lap_count", this.lapTimeCount);
            this.notiBuilder.addAction(R.drawable.reset_icon, context.getString(R.string._reset), PendingIntent.getBroadcast(context, 333, resetIntent, HelperUtil.pendingIntentFlags));
        } else if (action.equals(context.getString(R.string._reset))) {
            // Stopped state after reset: only a Start button, again under request code 222.
            this.notiBuilder.mActions.clear();
            this.notiBuilder.setContentTitle(context.getString(R.string.stopwatch));
            this.notiBuilder.setContentText(context.getString(R.string._stopped));
            Intent startIntent = new Intent(context, DismissNotificationReceiver.class);
            startIntent.setAction(context.getString(R.string._start));
            startIntent.putExtra("lap_count", this.lapTimeCount);
            this.notiBuilder.addAction(R.drawable.ic_timer_play, context.getString(R.string._start), PendingIntent.getBroadcast(context, 222, startIntent, HelperUtil.pendingIntentFlags));
        }
        notiManager.notify(3000, this.notiBuilder.build());
    }

    /**
     * Each call reloads the database instance, the stored stopwatch time and the lap count before
     * branching on the action; a null action does nothing.
     */
    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        this.dataBaseManager = ClockDatabase.getInstance(context);
        if (intent.getAction() != null) {
            final String action = intent.getAction();
            final String message = "onReceive: " + action;
            Log.d(this.TAG, message);
            final Intent relayIntent = new Intent();
            this.timeInMillis = StartApplication.getInstance().getStopwatchRunningTime();
            // The next lap number is stored laps plus one, so with three laps saved lapTimeCount
            // is 4; it is sent as lap_count with the service intent and the buttons.
            this.lapTimeCount = ClockDatabase.getInstance(context).getAllLaps().size() + 1;
            final StringBuilder sb = new StringBuilder();
            sb.append("onStartCommand:millis Receiver =  ");
            sb.append(this.timeInMillis);
            sb.append(" , lapCount = ");
            sb.append(this.lapTimeCount);
            Log.d(this.TAG, sb.toString());
            // When the app is not reported running, nothing is changed and nothing is relayed.
            if (HelperUtil.isAppRunning(context)) {
                if (action.equals(context.getString(R.string.pause))) {
                    this.receiveTimeCount++;
                    Log.d(this.TAG, "receiveCount = " + this.receiveTimeCount);
                    // Cancelling the countdown timer, removing notification 3000 and stopping the
                    // service happen at once; the paused notification and the relay follow 500 ms
                    // later on the main thread.
                    if (StopwatchNotiService.countDownTimer != null) {
                        StopwatchNotiService.countDownTimer.cancel();
                    }
                    NotificationManager notificationManager = notiManager;
                    if (notificationManager != null) {
                        notificationManager.cancel(3000);
                    }
                    context.stopService(new Intent(context, StopwatchNotiService.class));
                    new Handler(Looper.getMainLooper()).postDelayed(() -> runPauseAction(this, relayIntent, context, action), 500L);
                } else if (action.equals(context.getString(R.string._start))) {
                    relayIntent.setAction(context.getString(R.string._start));
                    // The service is started only when the app is not in the foreground and the
                    // service is not already running; otherwise only the relay goes out.
                    if (!HelperUtil.isAppOnForeground(context) && !HelperUtil.isMyServiceRunning(context, StopwatchNotiService.class)) {
                        if (StartApplication.getInstance().getStopwatchRunningTime() != 0) {
                            this.timeInMillis = StartApplication.getInstance().getStopwatchRunningTime();
                        }
                        final Intent serviceIntent = new Intent(context, StopwatchNotiService.class).putExtra("millis", this.timeInMillis).putExtra("lap_count", this.lapTimeCount);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
						    @Override // java.lang.Runnable
							public void run() {
								// From API 26 on, starting the service goes through ContextCompat.startForegroundService, and any
								// exception it throws is caught and logged rather than crashing
								// the receiver.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
									try {
										ContextCompat.startForegroundService(context, serviceIntent);
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									context.startService(serviceIntent);
								}
							}
						});
                    }
                } else if (action.equals(context.getString(R.string._lap))) {
                    Log.d(this.TAG, "DismissNotification: lap click");
                    relayIntent.setAction(context.getString(R.string._lap));
                } else if (action.equals(context.getString(R.string._reset))) {
                    // Reset writes this fixed value, not zero, as the running time.
                    StartApplication.getInstance().setStopwatchRunningTime(3660099L);
                    // A null where clause deletes every row of LAPS_TABLE, so the lap count
                    // computed at the next onReceive starts again at 1.
                    this.dataBaseManager.database.delete("LAPS_TABLE", null, null);
                    if (StopwatchNotiService.countDownTimer != null) {
                        StopwatchNotiService.countDownTimer.cancel();
                    }
                    relayIntent.setAction(context.getString(R.string._reset));
                    showNotification(context, context.getString(R.string._reset));
                }
                // The pause relay waits 500 ms so that applyPauseAction has already set its
                // action. Other actions are relayed at once, with relayIntent's action set in their
                // own branch.
                if (action.equals(context.getString(R.string.pause))) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> sendLocalBroadcast(context, relayIntent), 500L);
                } else {
                    // An action matching none of the four strings still reaches here and relays an
                    // intent with no action set.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(relayIntent);
                    Log.d(this.TAG, "onReceive:appRunningForeground = " + HelperUtil.isAppOnForeground(context));
                }
            }
        }
    }
}
