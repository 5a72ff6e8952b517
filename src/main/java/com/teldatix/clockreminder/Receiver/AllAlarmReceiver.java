/*
 * Handles the broadcasts for alarms, timers, bedtime and reminders. onReceive copies the intent's
 * extras into instance fields, then routes on the action and the "click" extra to one of several
 * paths: dismiss, snooze, cancel an upcoming alarm, repeat after a snooze, or a fresh firing. A
 * fresh firing takes wake locks, creates the notification channel and clears any upcoming notice
 * for the alarm. A worker thread then posts the alarm as a notification, a sound or
 * AlarmNotiService, and computes and stores the next repeat time. Process-wide state lives in
 * StartApplication: nIDs, the list of posted notification ids, and the single looping mediaPlayer,
 * which playAlarmSound fills and stopMusicVibrator clears. The worker threads read and change the
 * fields set in onReceive, so those fields must be filled before any thread starts.
 */
package com.teldatix.clockreminder.Receiver;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.core.content.ContextCompat;
import androidx.core.app.NotificationCompat;

import com.teldatix.clockreminder.Activity.AlarmTriggerActivity;
import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.Model.StringPair;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.Utils.ClockDatabase;
import com.teldatix.clockreminder.service.AlarmNotiService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import vibration.VibrationHolder;

/**
 * The fields hold the data of the broadcast being handled. Threads started from onReceive keep
 * reading and writing them after onReceive returns.
 */
@Keep
public class AllAlarmReceiver extends BroadcastReceiver {
    /**
     * Set in onReceive just before the channel is created. The REPEAT_ALARM path reaches
     * showNotification before that point, which is why showNotification fetches the manager itself
     * when this is still null.
     */
    public NotificationManager notificationManager;
    /**
     * notiID comes from the "notification_id" extra and is -1 when absent, which makes
     * manageAndSetAlarmRepeating do nothing. It is also passed as the alarm id to database calls
     * such as getAlarmById, turnOffAlarm and updateSnoozeCount. timerPos is the "position" extra,
     * -1 when absent.
     */
    private int notiID, timerPos;
    /**
     * alarmTimeInMillis is -100 when the "millis" extra is missing. That sentinel skips
     * rescheduling, hides the snooze action and makes setNotification play the tone directly.
     * alarmSnoozeTimes is the snooze delay in milliseconds, and zero hides the snooze action.
     */
    private long alarmTimeInMillis, alarmSnoozeTimes;
    /**
     * Snapshot of the received time, taken before manageAndSetAlarmRepeating moves
     * alarmTimeInMillis forward. A difference between the two is what triggers the database
     * rewrite.
     */
    private long triggerAlarmMillis;
    /**
     * alarmRepeatDays is text such as "[0, 1, 0]", the Arrays.toString form of an int array in
     * which "1" marks a repeat day. isFrom chooses the tone in getAlarmUri and may become null,
     * because getStringExtra returns null for a missing extra.
     */
    private String alarmTitle ="", alarmRepeatDays, strAmPm, isFrom ="";
    private boolean isVibrate, isBefore60Min;
    private ClockDatabase dataBaseManager;
    /**
     * isCancelAlarm is read only for START_ALARM broadcasts. When true, onReceive returns before
     * taking wake locks or posting anything.
     */
    private boolean isAlarmSnooze, isCancelAlarm;
    /**
     * alarmSnoozeCount above -1 allows the snooze action. Each snooze lowers it (for example 2 to
     * 1, and 1 to -1), and at -1 snoozing stops.
     */
    private int alarmSnoozeLimit, alarmSnoozeCount;
    /**
     * Both locks are non-null only after setWakeLock acquired them, and they are always created as
     * a pair.
     */
    PowerManager.WakeLock wakeLock = null, cpuWakeLock = null;

    // One receiver for the process, registered at most once (see onReceive).
    static BroadcastReceiver playSoundReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Switching on a null String throws NullPointerException, so intents without an action
            // are dropped first.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            final String action = intent.getAction();
            switch (action) {
                case "PLAY_ALARM_SOUND":
                    break;
            }
        }
    };

    /**
     * Runs the dismissal on a new thread so onReceive returns quickly. The wake locks taken in
     * onReceive are handed over and released by the thread when non-null.
     */
    private void dismissAlarm(final Context context, final boolean isBefore15Min, final PowerManager.WakeLock wakeLockFinal, final PowerManager.WakeLock wakeLockCpuFinal) {
        new Thread(() -> dismissAlarmInternal(context, isBefore15Min, wakeLockFinal, wakeLockCpuFinal)).start();
    }

    /**
     * Picks the stored tone by isFrom: "timer", "BedTime" and "reminder" each have their own
     * setting, and anything else, including null, uses the alarm tone. A stored StringPair wins,
     * and its second member is parsed as the URI. Without one, the default alarm URI is kept,
     * falling back to the default notification and then the ringtone URI only when the earlier one
     * is null.
     */
    private Uri getAlarmUri() {
        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        StringPair pair = null;
        if (isFrom != null) {
            if (isFrom.equals("timer")) {
                pair = StartApplication.getTimerTone();
            } else if (isFrom.equals("BedTime")) {
                pair = StartApplication.getBedtimeTone();
            } else if (isFrom.equals("reminder")) {
                pair = StartApplication.getReminderTone();
            } else {
                pair = StartApplication.getAlarmTone();
            }
        } else {
            pair = StartApplication.getAlarmTone();
        }
        if (pair != null) {
            alert = Uri.parse(pair.second);
        } else {
            if (alert == null) {
                alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                if (alert == null) {
                    alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                }
            }
        }

        return alert;
    }

    /**
     * Looks for a running process whose name equals the package name and whose importance is
     * IMPORTANCE_FOREGROUND. A null ActivityManager or a null process list counts as background.
     * setNotification uses the result to choose startService or startForegroundService, since
     * Android O and later reject plain startService from the background.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) return false;

        final List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) return false;

        final String packageName = context.getPackageName();
        for (final ActivityManager.RunningAppProcessInfo runningAppProcess : runningAppProcesses) {
            if (runningAppProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && runningAppProcess.processName.equals(packageName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Handles the Cancel action of the upcoming-alarm notice. It rebuilds the alarm from the
     * intent's extras under id notiID - 60, switched OFF. A reminder is deleted; any other alarm
     * row is updated. It then cancels the scheduled alarm, tells listeners through the local
     * "OffOnetimeAlarm" broadcast and removes the notice. Example: a notice with id 65 turns off
     * alarm 5.
     */
    private void cancelUpcomingAlarmInternal(Intent intent, Context context) {
        this.notiID = intent.getIntExtra("notification_id", -1);
        this.alarmTitle = intent.getStringExtra("alarm_name");
        this.alarmTimeInMillis = intent.getLongExtra("millis", -100L);
        this.alarmRepeatDays = intent.getStringExtra("days");
        this.isVibrate = intent.getBooleanExtra("vibrate", false);
        this.isBefore60Min = intent.getBooleanExtra("before_60min_notification", false);
        this.strAmPm = intent.getStringExtra("am_pm");


        isAlarmSnooze = intent.getBooleanExtra("is_snooze", true);
        alarmSnoozeLimit = intent.getIntExtra("snooze_limit", 0);

        alarmSnoozeTimes = intent.getLongExtra("snooze_times", HelperUtil.snooze5Min);
        alarmSnoozeCount = intent.getIntExtra("snooze_count", 0);

        AlarmListModel alarmObject = new AlarmListModel();
        // A null or blank string gives no days. Otherwise the brackets are stripped and the rest
        // is split on ", ", so "[0, 1, 0]" becomes {0, 1, 0}.
        String[] days = alarmRepeatDays == null ? new String[0] : alarmRepeatDays.trim().isEmpty() ? new String[0] : alarmRepeatDays.replaceAll("[\\[\\]]", "").split(", ");
        int[] daysArray = new int[days.length];
        for (int i = 0; i < days.length; i++) {
            daysArray[i] = Integer.parseInt(days[i]);
        }


        alarmObject.setId(notiID - 60);
        alarmObject.setAlarmOfName(alarmTitle);
        alarmObject.setAlarmTimeInMillis(alarmTimeInMillis);
        alarmObject.setAlarmAmPM(strAmPm);
        alarmObject.setAlarmDays(daysArray);
        alarmObject.setAlarmOnOff("OFF");
        alarmObject.setAlarmVibrate(isVibrate);
        alarmObject.setAlarmSnoozeTime(alarmSnoozeTimes);
        alarmObject.setAlarmSnoozeLimit(alarmSnoozeLimit);
        alarmObject.setAlarmSnooze(isAlarmSnooze);
        alarmObject.setAlarmSnoozeCount(alarmSnoozeLimit);
        // A reminder's notice cancels the reminder itself; the alarm table is left alone.
        if ("reminder".equals(intent.getStringExtra("is_from"))) {
            dataBaseManager.deleteReminder(notiID - 60);
        } else {
            dataBaseManager.updateAlarm(context, alarmObject);
        }
        // Cancels the scheduled system alarm for the underlying alarm id, not the notice id.
        HelperUtil.cancelAlarm(context, notiID - 60);
        Intent dashboardIntent = new Intent("OffOnetimeAlarm");
        LocalBroadcastManager.getInstance(context).sendBroadcast(dashboardIntent);
        // Removes the upcoming notice itself, which is posted under notiID.
        notificationManager.cancel(notiID);
    }

    /**
     * When nIDs has entries, it searches for notiID and removes it. If the days text holds no "1",
     * it also turns the alarm off in the database. It then stops the sound where the rules below
     * allow, cancels the notice, stops AlarmNotiService if it is running and releases the wake
     * locks. When nIDs is empty, it stops the sound, cancels the notice and releases the locks.
     */
    private void dismissAlarmInternal(Context context, boolean isBefore15Min, PowerManager.WakeLock wakeLockFinal, PowerManager.WakeLock wakeLockCpuFinal) {
        if (!StartApplication.nIDs.isEmpty()) {
            int id = -1;
            Iterator<Integer> idIterator = StartApplication.nIDs.iterator();
            while (idIterator.hasNext()) {
                id = idIterator.next();
                if (id == notiID) {
                    // position is an int, so remove(int) removes by index rather than by value.
                    // The break that follows means the iterator is never advanced after the list
                    // changes.
                    int position = StartApplication.nIDs.indexOf(id);
                    StartApplication.nIDs.remove(position);
                    boolean oneTime = true;
                    // With no "1" entry the alarm does not repeat. For example, "[0, 0, 0]"
                    // switches the row off and refreshes the dashboard. A null days string leaves
                    // the row alone.
                    if (alarmRepeatDays != null) {
                        String[] days = alarmRepeatDays.replaceAll("[\\[\\]]", "").split(", ");
                        for (String repeatDay : days) {
                            if (repeatDay.equals("1")) {
                                oneTime = false;
                                break;
                            }
                        }
                        if (oneTime) {
                            //turnOfOnetimeAlarm
                            dataBaseManager.turnOffAlarm(notiID);
                            Intent dashboardIntent = new Intent("OffOnetimeAlarm");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(dashboardIntent);
                        }
                    }
                    break;
                }
            }
            // Nothing more to do when this notification is not tracked
            if (id != notiID) {
                return;
            }
            // Collects the remaining ids above 60, which are the upcoming-notice ids.
            ArrayList<Integer> upcomingIds = new ArrayList<>();
            for (int i = 0; i < StartApplication.nIDs.size(); i++) {
                if (StartApplication.nIDs.get(i) > 60) {
                    upcomingIds.add(StartApplication.nIDs.get(i));
                }
            }

            // Stop sound and vibration once no alarm notifications remain
            if (StartApplication.nIDs.isEmpty()) {
                stopMusicVibrator();
            }

            // Example: nIDs [5, 65], dismissing 5, leaves [65], which is above 60, so the sound
            // stops. From [5, 7], dismissing 5 leaves [7], so the tone for alarm 7 keeps playing.
            if (!upcomingIds.isEmpty() && !StartApplication.nIDs.isEmpty()) {
                stopMusicVibrator();
            }

            if (isBefore15Min) {
                notificationManager.cancel(notiID);
            } else {
                notificationManager.cancel(notiID);
            }

            // The service is stopped only if it is running, so dismissing from the notification
            // alone also ends a ringing service screen.
            if (HelperUtil.isMyServiceRunning(context, AlarmNotiService.class)) {
                context.stopService(new Intent(context, AlarmNotiService.class));
            }


            if (wakeLockFinal != null) {
                // The CPU lock is released unchecked because the two locks are created together.
                wakeLockFinal.release();
                wakeLockCpuFinal.release();
            }

        } else {
            stopMusicVibrator();
            if (isBefore15Min) {
                notificationManager.cancel(notiID);
            } else {
                notificationManager.cancel(notiID);
            }
            if (wakeLockFinal != null) {
                wakeLockFinal.release();
                wakeLockCpuFinal.release();
            }
        }
    }

    /**
     * Posts the quiet "upcoming alarm" notice and records notiID in nIDs, so that
     * removeAllUpcomingAlarmNotification can find and cancel it when the alarm fires. The notice
     * offers a Cancel action and disappears after five seconds. Tapping it opens MainActivity.
     */
    private void showBefore60MinNotification(Context context) {
        StartApplication.nIDs.add(notiID);
        int pendingIntentFlag;
        // From Android 12 (S), a PendingIntent must declare its mutability, so FLAG_MUTABLE is
        // used there and FLAG_UPDATE_CURRENT on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntentFlag = PendingIntent.FLAG_MUTABLE;
        } else {
            pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        }


        Intent cancelUpcomingIntent = new Intent(context, AllAlarmReceiver.class);
        cancelUpcomingIntent.setAction(context.getString(R.string._dismiss_notification));
        // The Cancel broadcast carries every alarm field so cancelUpcomingAlarmInternal can
        // rebuild the row. Setting before_60min_notification to false keeps onReceive from routing
        // it back into this method instead of the click handling.
        cancelUpcomingIntent.putExtra("click", "cancel_upcoming_alarm").
                putExtra("alarm_name", alarmTitle).
                putExtra("am_pm", strAmPm).
                putExtra("days", alarmRepeatDays).
                putExtra("millis", alarmTimeInMillis).
                putExtra("vibrate", isVibrate).
                putExtra("is_snooze", isAlarmSnooze).
                putExtra("snooze_limit", alarmSnoozeLimit).
                putExtra("snooze_times", alarmSnoozeTimes).
                putExtra("snooze_count", alarmSnoozeCount).
                putExtra("notification_id", notiID).
                putExtra("is_from", isFrom).
                putExtra("before_60min_notification", false);

        PendingIntent cancelUpComingAlarmPendingIntent = PendingIntent.getBroadcast(context, notiID, cancelUpcomingIntent, pendingIntentFlag);

        //b15min    start
        Intent dismissIntent = new Intent(context, AllAlarmReceiver.class);
        dismissIntent.putExtra("click", "Dismiss").
                putExtra("before_15min_notification", false).
                putExtra("days", alarmRepeatDays).
                putExtra("notification_id", notiID);
        dismissIntent.setAction(context.getString(R.string._dismiss_notification));

        // Its own request code keeps it apart from the Cancel action's PendingIntent, which has the
        // same receiver and action.
        PendingIntent pendingIntentDismiss = PendingIntent.getBroadcast(context, -notiID, dismissIntent, pendingIntentFlag);
        //b15min    end


        String hourMinuteText = HelperUtil.getHrMinFromMillis(alarmTimeInMillis);
        // Expects getHrMinFromMillis to return "H:M" digits. Anything without a colon or with
        // non-numeric parts throws here.
        String[] timeParts = hourMinuteText.split(":");
        int hour = Integer.parseInt(timeParts[0]);
        int min = Integer.parseInt(timeParts[1]);

        // The hour is adjusted for display. With the 12-hour setting, hour 0 under AM shows as 12
        // and hours over 12 under PM drop by 12 (for example 15 shows as 3). With the 24-hour
        // setting, only AM hours over 12 are reduced. strAmPm must not be null.
        if (!StartApplication.getInstance().get24HourFormat()) {
            if (strAmPm.equals(context.getString(R.string.am))) {
                if (hour == 0) hour = 12;
            } else {
                if (hour > 12) hour = hour - 12;
            }
        } else {
            if (strAmPm.equals(context.getString(R.string.am))) {
                if (hour > 12) hour = hour - 12;
            }
        }

        Intent mainIntent = new Intent(context, MainActivity.class);
        PendingIntent pendingIntentOpenMain = PendingIntent.getActivity(context, notiID, mainIntent, pendingIntentFlag);
        String minText;
        String hourText;
        // Pads to two digits, so hour 7 and minute 5 give "07:05". The text becomes the weekday,
        // then the time, then strAmPm.
        if (hour < 10) hourText = "0" + hour;
        else hourText = String.valueOf(hour);
        if (min < 10) minText = "0" + min;
        else minText = String.valueOf(min);
        String contentText = HelperUtil.getDay(alarmTimeInMillis) + " " + hourText + ":" + minText + " " + strAmPm;

        String channelId = StartApplication.CHANNEL_ID;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.addAction(R.drawable.cancel_noti, context.getString(R.string._cancel_alarm), cancelUpComingAlarmPendingIntent);
        // The notice removes itself 5000 ms after posting.
        builder.setTimeoutAfter(5000);

        builder.setContentIntent(pendingIntentOpenMain);
        builder.setAutoCancel(false);
        builder.setOngoing(false);
        builder.setShowWhen(false);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        builder.setLargeIcon(largeIcon);
        builder.setContentTitle(context.getString(R.string._upcoming_alarm));
        builder.setContentText(contentText);
        // PRIORITY_MIN governs only before Android O. From O onward, the channel's importance
        // decides instead.
        builder.setPriority(Notification.PRIORITY_MIN);
        // The delete intent that sends Dismiss when the notice is swiped away is attached only up
        // to API 33 (TIRAMISU).
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU)
            builder.setDeleteIntent(pendingIntentDismiss);
        Notification noti = builder.build();
        notificationManager.notify(notiID, noti);
    }


    /**
     * Builds the ringing notification. It has a Dismiss action, a Snooze action when allowed, and
     * a tap target. For the times-up and before-bedtime messages the tap opens MainActivity; for
     * everything else it opens AlarmTriggerActivity with the full alarm extras. All the
     * PendingIntents use HelperUtil.pendingIntentFlags and notificationId as request code.
     */
    private void showNotification(Context context, String title, final int notificationId, final String name, boolean isBedTime, boolean isBefore15Min) {
        String text = name != null ? name : "";

        Intent receiverIntent = new Intent(context, AllAlarmReceiver.class);
        receiverIntent.setAction(context.getString(R.string._dismiss_notification));
        receiverIntent.putExtra("click", "Dismiss").
                putExtra("before_15min_notification", isBefore15Min).
                putExtra("days", alarmRepeatDays).
                putExtra("notification_id", notificationId);
        // Dismiss and Snooze share the request code but not the action, so the system treats them
        // as different PendingIntents rather than replacing one with the other.
        PendingIntent pendingIntentDismiss = PendingIntent.getBroadcast(context, notificationId, receiverIntent, HelperUtil.pendingIntentFlags);

        //snooze    start
        receiverIntent = new Intent(context, AllAlarmReceiver.class);
        receiverIntent.setAction("SNOOZE_ALARM_FROM_NOTIFICATION");
        // stop_music_vibrate makes onReceive silence the tone first. Because this action is
        // SNOOZE_ALARM_FROM_NOTIFICATION, onReceive then goes on to the snooze branch instead of
        // returning.
        receiverIntent.putExtra("click", "SNOOZE_ALARM_FROM_NOTIFICATION").
                putExtra("before_15min_notification", isBefore15Min).
                putExtra("days", alarmRepeatDays).
                putExtra("notification_id", notificationId).
                putExtra("millis", alarmTimeInMillis).
                putExtra("am_pm", strAmPm).
                putExtra("vibrate", isVibrate).
                putExtra("is_snooze", isAlarmSnooze).
                putExtra("snooze_times", alarmSnoozeTimes).
                putExtra("snooze_limit", alarmSnoozeLimit).
                putExtra("snooze_count", alarmSnoozeCount).
                putExtra("stop_music_vibrate", true).
                putExtra("is_from", isFrom).
                putExtra("alarm_name", name);

        PendingIntent pendingIntentSnooze = PendingIntent.getBroadcast(context, notificationId, receiverIntent, HelperUtil.pendingIntentFlags);
        //snooze    end


        Intent intent = new Intent(context, AlarmTriggerActivity.class);
        intent.putExtra("millis", alarmTimeInMillis).
                putExtra("alarm_name", name).
                putExtra("am_pm", strAmPm).
                putExtra("is_from", isFrom).
                putExtra("days", alarmRepeatDays).
                putExtra("vibrate", isVibrate).
                putExtra("is_snooze", isAlarmSnooze).
                putExtra("snooze_limit", alarmSnoozeLimit).
                putExtra("snooze_times", alarmSnoozeTimes).
                putExtra("snooze_count", alarmSnoozeCount).
                putExtra("notification_id", notificationId);
        PendingIntent pendingIntentOpenActivity = PendingIntent.getActivity(context, notificationId, intent, HelperUtil.pendingIntentFlags);

        String channelId = StartApplication.CHANNEL_ID;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        // The notification is removed automatically after 3000 ms.
        builder.setTimeoutAfter(3000);
        builder.addAction(R.drawable.ic_pause_icon, context.getString(R.string._dismiss), pendingIntentDismiss);

        builder.setAutoCancel(true);
        builder.setOngoing(true);
        builder.setShowWhen(false);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        builder.setLargeIcon(largeIcon);

        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        String bigText = text;
        style.bigText(bigText);
        builder.setStyle(style);

        // From Android O the channel's settings override this sound, and the channel created here
        // has no sound. The ringing comes from playAlarmSound.
        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setSound(alert);
        Intent startMainActivity = new Intent(context, MainActivity.class);
        // An empty name opens view pager item 3. The before-bedtime message opens item 1, and any
        // other name opens item 3.
        if (TextUtils.isEmpty(name)) {
            startMainActivity.putExtra("view_pager_item", 3);
        } else
            startMainActivity.putExtra("view_pager_item", (name.equals(context.getResources().getString(R.string._msg_for_b4_bedtime))) ? 1 : 3);

        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's context.
        // CLEAR_TASK replaces any existing task of the app.
        startMainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK).
                putExtra("millis", alarmTimeInMillis).
                putExtra("alarm_name", name).
                putExtra("am_pm", strAmPm).
                putExtra("days", alarmRepeatDays).
                putExtra("vibrate", isVibrate).
                putExtra("is_snooze", isAlarmSnooze).
                putExtra("snooze_limit", alarmSnoozeLimit).
                putExtra("snooze_times", alarmSnoozeTimes).
                putExtra("snooze_count", alarmSnoozeCount).
                putExtra("notification_id", notificationId);

        // The timer position is forwarded only for times-up notices, and only when a position was
        // supplied.
        if (!TextUtils.isEmpty(name) && name.equals(context.getString(R.string._times_up))) {
            if (timerPos != -1) {
                startMainActivity.putExtra("position", timerPos);
            }
        }
        // Only before-15-minute notices dismiss themselves when swiped away.
        if (isBefore15Min) {
            builder.setDeleteIntent(pendingIntentDismiss);
        }
        PendingIntent pendingIntentMainActivity = PendingIntent.getActivity(context, notificationId, startMainActivity, HelperUtil.pendingIntentFlags);

        if ((!TextUtils.isEmpty(name) && name.equals(context.getString(R.string._times_up))) || !TextUtils.isEmpty(name) && name.equals(context.getResources().getString(R.string._msg_for_b4_bedtime))) {
            builder.setContentIntent(pendingIntentMainActivity);
        } else {
            builder.setContentIntent(pendingIntentOpenActivity);
        }

        // Snooze is offered only when a real time is known (above -100), the count is still 0 or
        // more, the delay is non-zero, and the alarm is not a bedtime alarm. For example, a count
        // of -1 after the last allowed snooze hides it.
        if (alarmTimeInMillis > -100) {
            if (alarmSnoozeCount > -1) {
                if (alarmSnoozeTimes != 0) {
                    if (!isBedTime) {  // Hide snooze button from bedTime Alarm
                        builder.addAction(R.drawable.ic_snooze_icon, context.getString(R.string._snooze), pendingIntentSnooze);
                    }
                }
            }
        }


        Notification noti = builder.build();
        Log.e("Alarm_Reminder", "AlarmReceiver showNotification");

        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        notificationManager.notify(notificationId, noti);
    }


    /**
     * The vibration is cancelled before the shared player is stopped, released and cleared.
     * Clearing it to null lets the next playAlarmSound start fresh.
     */
    private void stopMusicVibrator() {
        VibrationHolder.cancelVibration();
        try {
            // The catch path releases and clears whatever player is still set, so an exception
            // part-way still leaves the shared field null.
            if (StartApplication.mediaPlayer != null) {
                if (StartApplication.mediaPlayer.isPlaying()) {
                    StartApplication.mediaPlayer.stop();
                }
                StartApplication.mediaPlayer.release();
                StartApplication.mediaPlayer = null;
            }
        } catch (IllegalStateException | NullPointerException e) {
            e.printStackTrace();
            if (StartApplication.mediaPlayer != null) {
                StartApplication.mediaPlayer.release();
                StartApplication.mediaPlayer = null;
            }
        }
    }


    /**
     * The database writes in cancelUpcomingAlarmInternal run on a new thread, off the receiver's
     * main thread.
     */
    public void cancelUpcomingAlarm(final Context context, final Intent intent) {
        new Thread(() -> cancelUpcomingAlarmInternal(intent, context)).start();
    }

    /**
     * Only Android O and later have channels. Every alarm shares StartApplication.CHANNEL_ID. Once
     * a channel with that id exists, Android keeps its vibration settings, so the isVibrate choice
     * takes effect only when the channel is first created.
     */
    public void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    StartApplication.CHANNEL_ID,
                    StartApplication.CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);

            // The channel is silent because the audible tone comes from the MediaPlayer in
            // playAlarmSound.
            channel.setSound(null, null);

            //lock screen
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            //vibration
            if (isVibrate) {
                channel.enableVibration(true);
                channel.setBypassDnd(true);
                channel.setVibrationPattern(StartApplication.vibrationPattern);
            } else {
                channel.enableVibration(false);
                channel.setBypassDnd(true);
                channel.setVibrationPattern(new long[]{0, 0});
            }
            channel.setDescription(null);
            notificationManager.createNotificationChannel(channel);

        }
    }

    /**
     * Used for the HelperUtil.dismissIntentService action. It cancels vibration, stops and
     * releases the player if it is playing, and stops AlarmNotiService.
     */
    public void dismissMediaPlayer(final Context context) {
        VibrationHolder.cancelVibration();
        try {
            if (StartApplication.mediaPlayer != null && StartApplication.mediaPlayer.isPlaying()) {
                StartApplication.mediaPlayer.stop();
                StartApplication.mediaPlayer.release();
            }
        } catch (IllegalStateException e) {
            if (StartApplication.mediaPlayer != null) {
                StartApplication.mediaPlayer.release();
                StartApplication.mediaPlayer = null;
            }
        }
        context.stopService(new Intent(context, AlarmNotiService.class));
    }

    /**
     * On a new thread, when notiID is 0 or more, it posts the alarm through setNotification. For a
     * real time with days text, it then moves alarmTimeInMillis to the next repeat day. If that
     * differs from triggerAlarmMillis, another thread rewrites and reschedules the database row.
     * Last, it refreshes the next-alarm notification when the setting is on and this is not a
     * before-notice.
     */
    public void manageAndSetAlarmRepeating(Context context, boolean isBedTime, boolean isBeforeTime) {
        new Thread(() -> {
            if (notiID > -1) {
                Log.e("Alarm_Reminder", "AlarmReceiver startService notifyID > -1");
                setNotification(context, context.getString(R.string.app_name), notiID, alarmTitle, isBedTime, isBeforeTime);

                if (alarmTimeInMillis == -100) return;
                if (alarmRepeatDays != null) {
                    // "[]" (no repeat days) gives no days rather than one empty entry.
                    String daysText = alarmRepeatDays.replaceAll("[\\[\\]]", "");
                    String[] alarmRepeatDay = daysText.isEmpty() ? new String[0] : daysText.split(", ");
                    int[] days = new int[alarmRepeatDay.length];

                    for (int i = 0; i < alarmRepeatDay.length; i++) {
                        days[i] = Integer.parseInt(alarmRepeatDay[i]);
                    }

                    // triggerPoint is the index of the alarm's weekday name in R.array.weekNames,
                    // and stays 0 when no name matches.
                    String day = HelperUtil.getDay(alarmTimeInMillis);
                    String[] daysArray = context.getResources().getStringArray(R.array.weekNames);
                    int triggerPoint = 0;
                    for (int k = 0; k < daysArray.length; k++) {
                        if (day.equals(daysArray[k])) {
                            triggerPoint = k;
                            break;
                        }
                    }
                    boolean isSkipped = false;
                    // Walks the days from triggerPoint and wraps to index 0 once, after the last
                    // index. A repeat day in the past pushes the time 7 days ahead. The first
                    // repeat day then in the future sets the time to getCurrentHrMinMillis of it
                    // plus the day gap. Example: triggerPoint 2, days [0,0,1,0,1,0,0], just fired:
                    // m=2 adds 7 days, and m=4 is now in the future, so the result is that value
                    // plus 2 × 86400000.
                    for (int m = triggerPoint; m < days.length + triggerPoint; m++) {
                        if (days[m] == 1) {
                            if (alarmTimeInMillis > System.currentTimeMillis()) {
                                long diff = m - triggerPoint;
                                long currentTimeInMillis = HelperUtil.getCurrentHrMinMillis(alarmTimeInMillis);
                                if (isSkipped) {
                                    alarmTimeInMillis = currentTimeInMillis + (((days.length - triggerPoint) + m) * 24 * 60 * 60 * 1000);
                                } else {
                                    alarmTimeInMillis = currentTimeInMillis + (diff * 24 * 60 * 60 * 1000);
                                }
                                break;
                            } else {
                                alarmTimeInMillis = alarmTimeInMillis + (7 * 24 * 60 * 60 * 1000);
                            }
                        }
                        if (m == days.length - 1 && !isSkipped) {
                            isSkipped = true;
                            // Setting m to -1 makes the loop's m++ restart at index 0. The
                            // triggerPoint check below then ends the second pass.
                            m = -1;
                        }
                        if (m == triggerPoint && isSkipped) {
                            break;
                        }
                    }
                }
                Log.e("Alarm_Reminder", "triggerMillis :" + triggerAlarmMillis);
                Log.e("Alarm_Reminder", "alarmMillis :" + alarmTimeInMillis);

                // Nothing is written when the computed time equals the time that fired, for
                // example a time of -100 or an empty days array.
                if (triggerAlarmMillis != alarmTimeInMillis) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ClockDatabase database = dataBaseManager;
                            // The new time is copied now, so later changes to the shared field do
                            // not affect this write.
                            long millis = alarmTimeInMillis;
                            AlarmListModel alarm = database.getAlarmById(notiID, isBedTime);
                            if (alarm != null) {
                                ContentValues values = new ContentValues();
                                values.put("ALARM_NAME", alarm.getAlarmOfName());
                                values.put("ALARM_MILLIS", alarm.getAlarmTimeInMillis());
                                values.put("AP_PM", alarm.getAlarmAmPM());
                                values.put("DAYS", Arrays.toString(alarm.getAlarmDays()));
                                values.put("ON_OFF", alarm.getAlarmOnOff());
                                values.put("VIBRATE", alarm.getAlarmVibrate());
                                values.put("REPEAT", alarm.getAlarmRepeatType());
                                // Bedtime rows are written without the snooze columns.
                                if (!isBedTime) {
                                    values.put("SNOOZE_TIMES", alarm.getAlarmSnoozeTime());
                                    values.put("SNOOZE_LIMIT", alarm.getAlarmSnoozeLimit());
                                    values.put("IS_SNOOZE", alarm.isAlarmSnooze());
                                    values.put("SNOOZE_COUNT", alarm.getAlarmSnoozeCount());
                                }
                                // Last minute of the stored alarm's day
                                Calendar endOfDay = Calendar.getInstance();
                                endOfDay.setTimeInMillis(alarm.getAlarmTimeInMillis());
                                endOfDay.set(Calendar.HOUR_OF_DAY, 23);
                                endOfDay.set(Calendar.MINUTE, 59);
                                endOfDay.set(Calendar.SECOND, 0);
                                endOfDay.set(Calendar.MILLISECOND, 0);
                                // The old system alarm is cancelled first. It is set again at the
                                // new time only while the row is ON, through setAlarm for ordinary
                                // alarms or the other HelperUtil scheduler for bedtime or
                                // before-time alarms.
                                HelperUtil.cancelAlarm(database.context, alarm.getId());
                                if (alarm.getAlarmOnOff().equals("ON")) {
                                    alarm.setAlarmTimeInMillis(millis);
                                    if (!isBedTime && !isBeforeTime) {
                                        HelperUtil.setAlarm(database.context, alarm);
                                    } else {
                                        HelperUtil.setTeldaTix(database.context, alarm, isBedTime, isBeforeTime, false);
                                    }
                                }
                                if (millis > endOfDay.getTimeInMillis()) {
                                    alarm.setAlarmTimeInMillis(millis);
                                    values.put("ALARM_MILLIS", alarm.getAlarmTimeInMillis());
                                }
                                // Bedtime alarms live in BED_WAKEUP_TABLE and the rest in
                                // ALARM_TABLE, and the row is matched by its ID.
                                String table = isBedTime ? "BED_WAKEUP_TABLE" : "ALARM_TABLE";
                                database.database.update(table, values, "ID=?", new String[]{String.valueOf(alarm.getId())});
                            }
                        }
                    }).start();
                }

                if (!isBeforeTime) {
                    if (StartApplication.getInstance().getShowNextAlarm()) {
                        HelperUtil.showNextAlarmNotification(context, true);
                    }
                }

            }
        }).start();
    }


    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The database handle is fetched on every broadcast, before any path that uses it.
        dataBaseManager = ClockDatabase.getInstance(context);
        Log.e("Alarm_Reminder", "AlarmReceiver onReceive");
        LocalBroadcastManager.getInstance(context).unregisterReceiver(playSoundReceiver);
        LocalBroadcastManager.getInstance(context).registerReceiver(playSoundReceiver, new IntentFilter("PLAY_ALARM_SOUND"));
        // The action is assumed to be non-null; a null action makes equals throw here.
        String action = intent.getAction();
        // The dismiss-service action only silences the alarm and stops AlarmNotiService, then
        // stops.
        if (action.equals(HelperUtil.dismissIntentService)) {
            try {
                dismissMediaPlayer(context);


            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        if (action.equalsIgnoreCase("START_ALARM")) {
            isCancelAlarm = intent.getBooleanExtra("cancel_alarm", false);
        }
        // SNOOZE_ACTION only silences the tone and vibration; the notification and schedule stay
        // as they are.
        if (action.equalsIgnoreCase("SNOOZE_ACTION")) {
            stopMusicVibrator();
            return;
        }


        boolean isBedWakeupAlarm = intent.getBooleanExtra("bed_wakeup_time_alarm", false);
        boolean isBeforeNotification = intent.getBooleanExtra("before_15min_notification", false);
        // Missing extras fall back to defaults: id -1, time -100, snooze enabled, 5-minute snooze
        // and count 0.
        notiID = intent.getIntExtra("notification_id", -1);
        alarmTitle = intent.getStringExtra("alarm_name");
        alarmTimeInMillis = intent.getLongExtra("millis", -100);
        Log.e("TAGAlarm_Reminder", "millis 1: " + alarmTimeInMillis);
        alarmRepeatDays = intent.getStringExtra("days");
        isVibrate = intent.getBooleanExtra("vibrate", false);
        isFrom = "";
        isFrom = intent.getStringExtra("is_from");
        isBefore60Min = intent.getBooleanExtra("before_60min_notification", false);
        strAmPm = intent.getStringExtra("am_pm");
        boolean isStopService = intent.getBooleanExtra("stop_music_vibrate", false);
        isAlarmSnooze = intent.getBooleanExtra("is_snooze", true);
        alarmSnoozeLimit = intent.getIntExtra("snooze_limit", 0);
        alarmSnoozeTimes = intent.getLongExtra("snooze_times", HelperUtil.snooze5Min);
        alarmSnoozeCount = intent.getIntExtra("snooze_count", 0);
        timerPos = intent.getIntExtra("position", -1);
        // Must come after alarmTimeInMillis is read and before manageAndSetAlarmRepeating runs,
        // which changes that field.
        triggerAlarmMillis = alarmTimeInMillis;
        // REPEAT_ALARM is sent when a snooze delay ends. It reposts the alarm as an ordinary one
        // (not bedtime, not before) without a wake lock or any rescheduling.
        if (action.equalsIgnoreCase("REPEAT_ALARM")) {

            Log.e("Alarm_Reminder", "AlarmReceiver startService REPEAT_ALARM");


            setNotification(context, context.getString(R.string.app_name), notiID, alarmTitle, false, false);
            return;
        } else if (isStopService) {
            stopMusicVibrator();
            if (!action.equalsIgnoreCase("SNOOZE_ALARM_FROM_NOTIFICATION")) {
                return;
            }
        }

        if (isCancelAlarm) {
            return;
        }

        // Wake locks are taken before anything is posted, so the screen can turn on for the alarm.
        setWakeLock(context);

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        createNotificationChannel();

        if (isBefore60Min) {
            showBefore60MinNotification(context);
            // The silent notice needs no screen kept on once it is posted.
            releaseWakeLock();
            return;
        }

        String clickAction = intent.getStringExtra("click");
        // Runs for every click path, so the upcoming notice for this alarm (id plus 60) is cleared
        // whatever was tapped.
        removeAllUpcomingAlarmNotification();

        if (clickAction != null && clickAction.equals("Dismiss")) {
            dismissAlarm(context, isBeforeNotification, wakeLock, cpuWakeLock);
        } else if (clickAction != null && clickAction.equals("cancel_upcoming_alarm")) {
            cancelUpcomingAlarm(context, intent);
        } else if (clickAction != null && clickAction.equals("SNOOZE_ALARM_FROM_NOTIFICATION")) {
            snoozeAlarmFromNotification(context);
        } else {
            // A fresh firing records its time in StartApplication and stops any tone still
            // playing. It then posts and reschedules on a worker thread, and releases the wake
            // locks right after that thread starts.
            StartApplication.setTriggerMillis(triggerAlarmMillis);
            stopMusicVibrator();
            manageAndSetAlarmRepeating(context, isBedWakeupAlarm, isBeforeNotification);
            releaseWakeLock();
        }
    }

    /**
     * Forces normal audio mode and, when allowed, the normal ringer. It returns without sound when
     * the alarm stream volume is 0. Otherwise it replaces any existing shared player with a new
     * one that loops the chosen tone on the alarm stream, and publishes it only after it has
     * started.
     */
    public void playAlarmSound(Context context) {

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        // Without Do Not Disturb access the ringer can't be changed; the tone still plays on the
        // alarm stream.
        try {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        } catch (SecurityException ignored) {
        }
        int alarmLevel = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);

        if (alarmLevel == 0) {
            return;
        }

        if (StartApplication.getInstance().playOnSpeaker()) {
            audioManager.setSpeakerphoneOn(true);
        }

        final Uri alert = getAlarmUri();

        // Stops and releases the previous player so that only one tone loops at a time. The field
        // is cleared even if release throws.
        if (StartApplication.mediaPlayer != null) {
            try {
                if (StartApplication.mediaPlayer.isPlaying()) {
                    StartApplication.mediaPlayer.stop();
                }
            } catch (IllegalStateException ignored) {
            }
            try {
                StartApplication.mediaPlayer.release();
            } catch (Exception ignored) {
            }
            StartApplication.mediaPlayer = null;
        }

        try {
            MediaPlayer player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build());

            // If the content resolver route fails, the URI's path is tried as a file. If that also
            // fails, the device's default alarm tone is tried; failing that, the player is released
            // and no sound plays.
            try {
                player.setDataSource(context, alert);
            } catch (SecurityException | IllegalStateException | IOException ex) {
                try {
                    player.setDataSource(alert.getPath());
                } catch (Exception e) {
                    try {
                        player.reset();
                        player.setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_ALARM)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build());
                        player.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
                    } catch (Exception fallbackError) {
                        player.release();
                        return;
                    }
                }
            }

            // Looping keeps the tone playing until stopMusicVibrator or dismissMediaPlayer stops
            // it.
            player.setLooping(true);

            try {
                player.prepare();
                player.start();
                // The player is published only after start succeeds, so a failed prepare leaves
                // the shared field null and the player released.
                StartApplication.mediaPlayer = player;
            } catch (IOException | IllegalStateException e) {
                e.printStackTrace();
                player.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            StartApplication.mediaPlayer = null;
        }

    }

    /**
     * wakeLock and cpuWakeLock are always created together, so checking wakeLock alone covers both.
     */
    public void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            cpuWakeLock.release();
        }
    }

    /**
     * Finds each entry equal to notiID + 60, cancels that notice and records its index, then
     * removes the recorded indexes. Example: notiID 5 with nIDs [65, 7] cancels notice 65 and
     * leaves [7].
     */
    public void removeAllUpcomingAlarmNotification() {
        ArrayList<Integer> positions = new ArrayList();
        Iterator<Integer> ids = StartApplication.nIDs.iterator();
        int id = -1;
        while (ids.hasNext()) {
            id = ids.next();
            if (id == notiID + 60) {
                positions.add(StartApplication.nIDs.indexOf(id));
                notificationManager.cancel(notiID + 60);
            }
        }
        for (int i = 0; i < positions.size(); i++) {
            // Unboxing to int makes remove(int) remove by index, not by value.
            int pos = Integer.parseInt(String.valueOf(positions.get(i)));
            StartApplication.nIDs.remove(pos);
        }
        positions.clear();
    }

    /**
     * Records notifyID in nIDs, then on Android M and later picks how to present the alarm. For
     * the overlay setting on and granted: a before-bedtime notice or a time of -100 plays the tone
     * and posts a notification. Any other alarm stops a running AlarmNotiService and trigger
     * screen, plays the tone only for times-up, and starts the service. Overlay setting off: only
     * a notification. Setting on but not granted: like the granted case, except the tone always
     * plays.
     */
    public void setNotification(final Context context, final String title, final int notifyID, final String alarmName, boolean isBedTime, boolean isBefore15Min) {
        // The firing time, read before the worker thread moves alarmTimeInMillis to the next repeat.
        final long firedMillis = alarmTimeInMillis;
        StartApplication.nIDs.add(notifyID);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (HelperUtil.isSystemAlertWindowEnabled(context) && Settings.canDrawOverlays(context)) {
                //Can draw over other apps
                if (isBefore15Min && alarmName.equalsIgnoreCase(context.getString(R.string._msg_for_b4_bedtime)) | alarmTimeInMillis <= -100) {
                    playAlarmSound(context);
                    showNotification(context, title, notifyID, alarmName, isBedTime, isBefore15Min);
                } else {
                    if (HelperUtil.isMyServiceRunning(context, AlarmNotiService.class)) {
                        stopMusicVibrator();
                        context.stopService(new Intent(context, AlarmNotiService.class));
                        if (AlarmTriggerActivity.instance != null) {
                            AlarmTriggerActivity.instance.finish();
                        }
                    }
                    if (alarmName.equals(context.getString(R.string._times_up))) {
                        playAlarmSound(context);
                    }
                    // The service start is posted to the main looper because this method may run
                    // on a worker thread. The intent carries firedMillis, the time that fired,
                    // rather than the rescheduled field.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context, AlarmNotiService.class);
                            intent.putExtra("notification_id", notifyID).
                                    putExtra("millis", firedMillis).
                                    putExtra("is_from", isFrom).
                                    putExtra("am_pm", strAmPm).
                                    putExtra("days", alarmRepeatDays).
                                    putExtra("vibrate", isVibrate).
                                    putExtra("is_snooze", isAlarmSnooze).
                                    putExtra("snooze_times", alarmSnoozeTimes).
                                    putExtra("snooze_limit", alarmSnoozeLimit).
                                    putExtra("snooze_count", alarmSnoozeCount).
                                    putExtra("alarm_name", alarmName);
                            // From Android O, a background app must use startForegroundService.
                            // Failures are logged and the alarm then has no service screen.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                try {
                                    if (isAppInForeground(context)) {
                                        context.startService(intent);
                                    } else {
                                        Log.e("Alarm_Reminder", "startforground");
                                        ContextCompat.startForegroundService(context, intent);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                context.startService(intent);
                            }
                        }
                    });
                }
            } else if (!HelperUtil.isSystemAlertWindowEnabled(context)) {
                showNotification(context, title, notifyID, alarmName, isBedTime, isBefore15Min);
            } else if (isBefore15Min && alarmName.equalsIgnoreCase(context.getString(R.string._msg_for_b4_bedtime)) | alarmTimeInMillis <= -100) {
                playAlarmSound(context);
                showNotification(context, title, notifyID, alarmName, isBedTime, isBefore15Min);
            } else if (HelperUtil.isSystemAlertWindowEnabled(context) && !Settings.canDrawOverlays(context)) {
                if (HelperUtil.isMyServiceRunning(context, AlarmNotiService.class)) {
                    stopMusicVibrator();
                    context.stopService(new Intent(context, AlarmNotiService.class));
                    if (AlarmTriggerActivity.instance != null) {
                        AlarmTriggerActivity.instance.finish();
                    }
                }
                playAlarmSound(context);

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, AlarmNotiService.class);
                        intent.putExtra("notification_id", notifyID).
                                putExtra("millis", firedMillis).
                                putExtra("is_from", isFrom).
                                putExtra("am_pm", strAmPm).
                                putExtra("days", alarmRepeatDays).
                                putExtra("vibrate", isVibrate).
                                putExtra("is_snooze", isAlarmSnooze).
                                putExtra("snooze_times", alarmSnoozeTimes).
                                putExtra("snooze_limit", alarmSnoozeLimit).
                                putExtra("snooze_count", alarmSnoozeCount).
                                putExtra("alarm_name", alarmName);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            try {
                                if (isAppInForeground(context)) {
                                    context.startService(intent);
                                } else {
                                    Log.e("Alarm_Reminder", "startforground");
                                    ContextCompat.startForegroundService(context, intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            context.startService(intent);
                        }
                    }
                });
            }
        }
    }

    /**
     * Acts only when the lock-screen setting is on and the screen is off. It acquires a
     * bright-screen lock that turns the display on, plus a partial CPU lock, each with a 10-minute
     * timeout. Otherwise it leaves both fields as they were.
     */
    @SuppressLint("InvalidWakeLockTag")
    public void setWakeLock(Context context) {
        if (StartApplication.getInstance().getShowAlarmOnLockScreen()) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (!powerManager.isScreenOn()) {
                wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "MyLock");
                wakeLock.acquire(10 * 60 * 1000L); //wake for 10mins
                cpuWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LockCpu");
                cpuWakeLock.acquire(10 * 60 * 1000L);
            }
        }
    }

    /**
     * On a new thread, it removes the notification. While the count is 0 or more, it stores the
     * lowered count (3 becomes 2, 1 becomes -1, 0 stays 0), drops notiID from nIDs and schedules
     * the REPEAT_ALARM broadcast. With a count of -1 it only removes the notification.
     */
    public void snoozeAlarmFromNotification(Context context) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                notificationManager.cancel(notiID);
                if (alarmSnoozeCount > -1) {
                    if (alarmSnoozeCount == 0) {
                        // count stays at 0
                    } else if (alarmSnoozeCount == 1) {
                        alarmSnoozeCount = -1;
                    } else {
                        alarmSnoozeCount = alarmSnoozeCount - 1;
                    }
                    dataBaseManager.updateSnoozeCount(notiID, alarmSnoozeCount);

                    // Removes the first entry equal to notiID by index. The break follows at once,
                    // so the iterator is not advanced after the list changes.
                    Iterator<Integer> idIterator = StartApplication.nIDs.iterator();
                    while (idIterator.hasNext()) {
                        int id = idIterator.next();
                        if (id == notiID) {
                            int position = StartApplication.nIDs.indexOf(id);
                            StartApplication.nIDs.remove(position);
                            break;
                        }
                    }
                    // A Handler on the main looper is used because this worker thread has no
                    // looper of its own.
                    Handler handler = new Handler(Looper.getMainLooper());
                    // REPEAT_ALARM is sent after alarmSnoozeTimes milliseconds, for example 300000
                    // for five minutes, with the alarm's extras that onReceive reads back.
                    handler.postDelayed(() -> {
                        Intent repeatIntent = new Intent(context, AllAlarmReceiver.class);
                        repeatIntent.putExtra("notification_id", notiID).putExtra("alarm_name", alarmTitle).putExtra("millis", alarmTimeInMillis).putExtra("days", alarmRepeatDays).putExtra("am_pm", strAmPm).putExtra("vibrate", isVibrate);
                        repeatIntent.putExtra("is_snooze", isAlarmSnooze).putExtra("snooze_times", alarmSnoozeTimes).putExtra("snooze_limit", alarmSnoozeLimit).putExtra("snooze_count", alarmSnoozeCount).putExtra("is_from", isFrom);
                        repeatIntent.setAction("REPEAT_ALARM");
                        // The explicit component sends the broadcast back to this receiver, where
                        // the REPEAT_ALARM action reposts the alarm.
                        context.sendBroadcast(repeatIntent);
                    }, alarmSnoozeTimes);

                    AlarmNotiService.serviceRunning = true;

                }
            }
        }).start();
    }
}
