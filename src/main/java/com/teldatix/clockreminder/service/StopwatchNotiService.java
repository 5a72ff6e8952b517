/*
 * Runs the stopwatch as a foreground service whose ongoing notification shows elapsed minutes and
 * seconds, the next lap number, and pause and lap buttons. onStartCommand chooses what to do from
 * the intent action. The start action first stops the service and cancels the notification, pause
 * returns at once, and lap turns the current time into a split and stores it. Start, no action, a
 * null intent and any other action all end in the same setup: showNotification builds the
 * notification, goes foreground and calls startCountdown, and the local receiver is registered
 * again. updateTime turns each timer value into the minutesText, secondsText and hundredthsText
 * fields, which the lap path later parses back into numbers.
 */
package com.teldatix.clockreminder.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.teldatix.clockreminder.Utils.PostedTaskRunnable;
import androidx.core.graphics.drawable.IconCompat;

import androidx.core.app.NotificationCompat;

import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.Activity.TickTimer;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Receiver.DismissNotificationReceiver;
import com.teldatix.clockreminder.Utils.ClockDatabase;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.Utils.CommonHelpers;

import effects.PlatformCalls;

import alarm.ui.StopwatchFragment;

import app.events.MultiReceiver;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import text.StringUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

public class StopwatchNotiService extends Service {
    /**
     * Static, so one timer is shared by every instance of the service; startCountdown and
     * onDestroy cancel the existing timer before replacing or dropping it.
     */
    public static TickTimer countDownTimer;
    public NotificationCompat.Builder builder;
    public ClockDatabase database;
    /**
     * hundredthsText, minutesText and secondsText start empty and are filled only by updateTime;
     * minutesText carries a trailing colon, which the lap path strips before parsing.
     */
    public String hundredthsText;
    /**
     * Number given to the next lap: it starts at 1, is replaced by the "lap_count" extra when one
     * is sent, and goes up by one after each stored lap.
     */
    public int lapCount;
    public String lapText;
    /**
     * lastLapHundredths, lastLapMinutes and lastLapSeconds hold the previous lap parsed from the
     * database; they keep their last values, 0 at first, when no lap is stored.
     */
    public int lastLapHundredths;
    public int lastLapMinutes;
    public int lastLapSeconds;
    public String minutesText;
    public boolean fromNotification;
    public String secondsText;
    /**
     * Set to this in onStartCommand and passed by startCountdown to prepareContentIntent as its
     * Context.
     */
    public StopwatchNotiService service;
    public String timeText;
    public Intent mainIntent = null;
    public Handler handler;
    public NotificationManager notificationManager;
    public PendingIntent contentIntent;

    /**
     * Holds -1 until a start command or updateTime sets it; startCountdown treats any value of 0
     * or less as no saved time.
     */
    public long millis = -1;

    /**
     * Set to 1 by startCountdown; the lap action is refused while this is 0 or 2.
     */
    public byte state = 0;

    /**
     * Registered in onStartCommand for "update_notification" and "reset_stopwatch" and
     * unregistered in onDestroy.
     */
    public final MultiReceiver updateReceiver = new MultiReceiver(this, 12);

    public StopwatchNotiService() {
        lastLapHundredths = 0;
        lastLapSeconds = 0;
        lastLapMinutes = 0;
        this.lapCount = 1;
        this.hundredthsText = "";
        this.minutesText = "";
        this.secondsText = "";
    }

    /**
     * Example: currentMillis 3650099 gives (3660099 - 3650099) / 10 = 1000 hundredths, so "00",
     * then 10 seconds, "10", and "00:" minutes.
     */
    public void updateTime(long currentMillis) {
        // The timer counts down from this base value; the elapsed time is the difference.
        long hundredths = (3660099 - currentMillis) / 10;
        this.hundredthsText = String.format(Locale.US, "%02d", Long.valueOf(hundredths % 100));
        long totalSeconds = hundredths / 100;
        this.secondsText = String.format(Locale.US, "%02d", Long.valueOf(totalSeconds % 60));
        this.minutesText = String.format(Locale.US, "%02d:", Long.valueOf(totalSeconds / 60));
        this.millis = currentMillis;
        // Unless fromNotification is set, the value is also saved on the application instance.
        if (!this.fromNotification) {
            StartApplication.getInstance().setStopwatchRunningTime(currentMillis);
        }
        // The notification shows only minutes and seconds; the hundredths are kept for the lap
        // path.
        String shownTime = this.minutesText + this.secondsText;
        updateNotificationText(shownTime);
    }

    public void startCountdown() {
        // -1, or 0 when the start command gave no time, marks an unset time, which starts from
        // the full base.
        long runningTime = this.millis + 500;
        if (this.millis <= 0) {
            runningTime = 3660099;
        }
        // Cancelling first leaves only one timer running when the stopwatch is started again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Example: a saved millis of 3000000 restarts the timer at 3000500, and an unset millis
        // restarts it at 3660099.
        countDownTimer = new TickTimer(this, runningTime, 100L, 4);
        countDownTimer.start();
        this.state = 1;
        // The fragment's static state is kept equal to the service's state.
        StopwatchFragment.stopwatchState = 1;
        // The content intent is rebuilt after the state changes, so its "stopwatch_state" and
        // "millis" extras show the running stopwatch.
        prepareContentIntent(this.service);
    }

    /**
     * Builds the stopwatch notification, makes the service foreground with it and then starts the
     * countdown, so every path through here also resets the timer.
     */
    public void showNotification(Context context) {
        this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; this channel has its sound cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PlatformCalls.prepare();
            NotificationChannel channel = PlatformCalls.createChannel(StartApplication.STOPWATCH_CHANNEL_ID, StartApplication.STOPWATCH_CHANNEL_NAME);
            channel.setSound(null, null);
            this.notificationManager.createNotificationChannel(channel);
        }
        prepareContentIntent(context);
        Intent pauseBroadcast = new Intent(context, DismissNotificationReceiver.class);
        pauseBroadcast.setAction(getString(R.string.pause));
        // Request codes 444 and 555 are used for the pause and lap PendingIntents.
        PendingIntent pauseIntent = PendingIntent.getBroadcast(context, 444, pauseBroadcast, HelperUtil.pendingIntentFlags);
        NotificationCompat.Action pause = new NotificationCompat.Action(IconCompat.createWithResource(null, "", R.mipmap.ic_launcher), getString(R.string.pause), pauseIntent);
        // The lap button sends the _lap action back to this service, where onStartCommand handles
        // it in the lap branch.
        Intent lapServiceIntent = new Intent(context, StopwatchNotiService.class);
        lapServiceIntent.setAction(getString(R.string._lap));
        PendingIntent lapIntent = PendingIntent.getService(context, 555, lapServiceIntent, HelperUtil.pendingIntentFlags);
        NotificationCompat.Action lap = new NotificationCompat.Action(IconCompat.createWithResource(null, "", R.mipmap.ic_launcher), getString(R.string._lap), lapIntent);
        // The old builder's actions are cleared before a new builder replaces it.
        NotificationCompat.Builder previousBuilder = this.builder;
        if (previousBuilder != null) {
            previousBuilder.mActions.clear();
        }
        this.builder = new NotificationCompat.Builder(context, StartApplication.STOPWATCH_CHANNEL_ID);
        this.builder.mActions.add(pause);
        this.builder.mActions.add(lap);
        this.builder.setSmallIcon(R.mipmap.ic_launcher);
        this.builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        this.builder.setContentIntent(this.contentIntent);
        this.builder.setContentTitle(context.getString(R.string.stopwatch));
        this.builder.setAutoCancel(true);
        this.builder.setOngoing(true);
        NotificationCompat.Builder currentBuilder = this.builder;
        currentBuilder.setShowWhen(true);
        currentBuilder.setSilent(true);
        currentBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        this.builder.setAutoCancel(true);
        // If startForeground throws, the error is only printed, and the countdown still starts.
        try {
            startForeground(HelperUtil.STOPWATCH_NOTIFY_ID, this.builder.build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        startCountdown();
    }

    /**
     * Builds the intent that opens MainActivity on pager item 4 with the current millis and state.
     * CLEAR_TASK together with NEW_TASK starts a fresh task.
     */
    public void prepareContentIntent(Context context) {
        this.mainIntent = null;
        this.mainIntent = new Intent(context, MainActivity.class);
        this.mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.mainIntent.putExtra("view_pager_item", 4);
        this.mainIntent.putExtra("from_notification", true);
        this.mainIntent.putExtra("millis", this.millis);
        this.mainIntent.putExtra("stopwatch_state", this.state);
        this.contentIntent = PendingIntent.getActivity(context, 2, this.mainIntent, HelperUtil.pendingIntentFlags);
    }

    /**
     * Needs the builder that showNotification creates. The text reads "Lap: " with the lap number,
     * then "Time: " with the time.
     */
    public void updateNotificationText(String time) {
        StringBuilder sb = new StringBuilder();
        sb.append("Lap: ");
        this.lapText = CommonHelpers.appendNumberAndSuffix(sb, this.lapCount, " , ");
        this.timeText = StringUtil.concat("Time: ", time);
        String textToSet = this.lapText + this.timeText;
        Log.e("TAG", textToSet);
        // When the pause string is passed as the time, it is shown alone, without the lap and time
        // text.
        if (time.equals(getString(R.string.pause))) {
            this.builder.setContentText(getString(R.string.pause));
        } else {
            this.builder.setContentText(textToSet);
        }
        // The handler comes from onCreate, which Android always runs before onStartCommand.
        this.handler.post(new PostedTaskRunnable(this, 15));
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override // android.app.Service
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.updateReceiver);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        NotificationManager notificationManager = this.notificationManager;
        if (notificationManager != null) {
            notificationManager.cancel(HelperUtil.STOPWATCH_NOTIFY_ID);
        }
        stopForeground(true);
        stopSelf();
        super.onDestroy();
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.database = ClockDatabase.getInstance(this);
        this.service = this;
        MultiReceiver updateReceiver = this.updateReceiver;
        // A null intent is what a sticky restart (START_STICKY) delivers, so the notification
        // and the update receiver are set up again.
        if (intent == null) {
            showNotification(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("update_notification");
            filter.addAction("reset_stopwatch");
            LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
            LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, filter);
            return START_STICKY;
        }
        // A missing "millis" extra gives 0, which startCountdown treats as unset.
        this.lapCount = intent.getIntExtra("lap_count", this.lapCount);
        this.millis = intent.getLongExtra("millis", 0L);
        if (intent.getAction() != null) {
            // After this branch, control falls through to the common setup at the end of the
            // method, so the notification and timer are built again.
            if (intent.getAction().equals(getString(R.string._start))) {
                stopForeground(true);
                stopSelf();
                if (HelperUtil.isMyServiceRunning(this, StopwatchNotiService.class)) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    NotificationManager notificationManager = this.notificationManager;
                    if (notificationManager != null) {
                        notificationManager.cancel(HelperUtil.STOPWATCH_NOTIFY_ID);
                    }
                    stopService(new Intent(this, StopwatchNotiService.class));
                    stopForeground(true);
                    stopSelf();
                }
                NotificationManager notificationManager2 = this.notificationManager;
                if (notificationManager2 != null) {
                    notificationManager2.cancel(HelperUtil.STOPWATCH_NOTIFY_ID);
                }
            } else if (intent.getAction().equals(getString(R.string.pause))) {
                // Pause returns without touching the timer, the notification or the receiver.
                return START_STICKY;
            } else {
                if (intent.getAction().equals(getString(R.string._lap))) {
                    byte currentState = this.state;
                    // A lap needs a running stopwatch, meaning state 1.
                    if (currentState == 0 || currentState == 2) {
                        HelperUtil.toast(this, "Please start stopwatch to create laps!");
                    } else {
                        // The total time is rebuilt from the text fields, for example "01:05.30".
                        String totalTime = this.minutesText + this.secondsText + "." + this.hundredthsText;
                        int minutes = Integer.parseInt(this.minutesText.replace(":", ""));
                        int seconds = Integer.parseInt(this.secondsText);
                        int hundredths = Integer.parseInt(this.hundredthsText);
                        LinkedList<HashMap<String, String>> allLaps = this.database.getAllLaps();
                        // The entry at index 0 is used as the previous lap, in the format
                        // "+MM:SS.hh". When no laps exist, the lastLap fields (0 at start)
                        // remain as they are.
                        if (allLaps.size() > 0) {
                            String previousLapTime = allLaps.get(0).get("lapTime").replace("+", "");
                            String[] previousLapParts = previousLapTime.split(":");
                            String[] secondsAndHundredths = previousLapParts[1].split("\\.");
                            this.lastLapMinutes = Integer.parseInt(previousLapParts[0]);
                            this.lastLapSeconds = Integer.parseInt(secondsAndHundredths[0]);
                            this.lastLapHundredths = Integer.parseInt(secondsAndHundredths[1]);
                        }
                        // The split is taken in hundredths and split into units again.
                        int split = (minutes * 6000 + seconds * 100 + hundredths) - (this.lastLapMinutes * 6000 + this.lastLapSeconds * 100 + this.lastLapHundredths);
                        int lapMinutes = split / 6000;
                        int lapSeconds = split / 100 % 60;
                        int lapHundredths = split % 100;
                        StringBuilder splitText = new StringBuilder();
                        splitText.append("+");
                        // Values from 0 to 9 get a leading zero, so each part has at least two
                        // digits.
                        splitText.append(lapMinutes > 9 ? Integer.valueOf(lapMinutes) : CommonHelpers.concat("0", lapMinutes));
                        splitText.append(":");
                        splitText.append(lapSeconds > 9 ? Integer.valueOf(lapSeconds) : CommonHelpers.concat("0", lapSeconds));
                        splitText.append(".");
                        splitText.append(lapHundredths > 9 ? Integer.valueOf(lapHundredths) : CommonHelpers.concat("0", lapHundredths));
                        this.database.insertLap(this.lapCount, splitText.toString(), totalTime);
                        int currentLapCount = this.lapCount;
                        // The lap number goes up only after the insert, so the notification shows
                        // the next lap number.
                        this.lapCount = currentLapCount + 1;
                        String shownTime = this.minutesText + this.secondsText;
                        updateNotificationText(shownTime);
                        // The receiver is called directly with a _lap intent instead of through a
                        // broadcast.
                        DismissNotificationReceiver receiver = new DismissNotificationReceiver();
                        Intent lapBroadcast = new Intent();
                        lapBroadcast.setAction(getString(R.string._lap));
                        receiver.onReceive(this, lapBroadcast);
                    }
                    return START_STICKY;
                }
                // Any other action gets the same setup as a null intent or no action.
                showNotification(this);
                IntentFilter filter = new IntentFilter();
                filter.addAction("update_notification");
                filter.addAction("reset_stopwatch");
                LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
                LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, filter);
                return START_STICKY;
            }
        } else {
            showNotification(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("update_notification");
            filter.addAction("reset_stopwatch");
            LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
            LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, filter);
            return START_STICKY;
        }
        showNotification(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_notification");
        filter.addAction("reset_stopwatch");
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, filter);
        return START_STICKY;
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return null;
    }
}
