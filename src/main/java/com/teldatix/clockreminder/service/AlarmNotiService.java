/*
 * Runs a foreground service that turns an alarm start intent into a notification and records
 * snooze state. onStartCommand first copies the intent extras into instance fields through
 * readAlarmExtras. It then picks one of five builders, checking alarmName against the bedtime,
 * wake-up and time's-up strings, then for a "reminder" substring, and otherwise using the plain
 * alarm builder. The result is posted under foreground id 5000. Four of the five builders add a
 * full-screen AlarmTriggerActivity intent when the app is not in the foreground. Unless millis is
 * -100, the same fields are then copied into an AlarmListModel for StartApplication, and onDestroy
 * cancels the shared snooze timer and unregisters the receiver.
 */
package com.teldatix.clockreminder.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.teldatix.clockreminder.Utils.PostedTaskRunnable;

import androidx.core.app.NotificationCompat;

import com.teldatix.clockreminder.Activity.AlarmTriggerActivity;
import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.Activity.TickTimer;
import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Receiver.AllAlarmReceiver;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.Utils.ClockDatabase;

import app.events.MultiReceiver;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Locale;

/**
 * The builders read only instance fields, so they must run after readAlarmExtras. Called earlier,
 * they would see null names and a zero id.
 */
public class AlarmNotiService extends Service {
    /**
     * Static, so one timer is shared by every instance and by any other class. onDestroy cancels
     * it when it is not null.
     */
    public static TickTimer snoozeTimer;
    /**
     * Public and static, so it can be read without a service reference. onDestroy sets it back to
     * false.
     */
    public static boolean serviceRunning = false;
    /**
     * Set to the application context in onCreate, then replaced by the service itself at each
     * onStartCommand. broadcastCountdown and onDestroy use it to reach LocalBroadcastManager.
     */
    public Context appContext;
    public String alarmName, days, amPm;
    /**
     * millis doubles as a marker: onStartCommand skips the snooze bookkeeping when it equals -100.
     * Only remainingMillis has an explicit initializer; the other two start at 0 as Java defaults.
     */
    public long millis, snoozeTimes, remainingMillis = 0;
    public boolean vibrate, isSnooze;
    /**
     * notificationId is the request code for every PendingIntent except the time's-up delete and
     * dismiss ones. Alarms with different ids therefore keep separate pending intents.
     */
    public int notificationId, snoozeLimit, snoozeCount;
    /**
     * Filled from the is_from extra. The builders write fixed is_from values of their own rather
     * than this field.
     */
    public String isFrom;
    public ClockDatabase database;
    // Define the snooze receiver as a field of the service
    public final MultiReceiver snoozeReceiver = new MultiReceiver(this, 11);

    /**
     * Formats a remaining duration as HH:mm:ss and sends it as a local broadcast with action
     * UPDATE_SNOOZE_COUNTDOWN and extra SNOOZE_TIMER. For 3,725,000 ms: 3725 s % 60 gives 5
     * seconds, 62 min % 60 gives 2 minutes, and 1 hour, so the text is "01:02:05". It needs
     * service.appContext set, so it must run after onCreate.
     */
    public static void broadcastCountdown(AlarmNotiService service, long millisUntilFinished) {
        // Calculate remaining hours, minutes, and seconds
        int seconds = (int) (millisUntilFinished / 1000) % 60;
        int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
        // Hours wrap at 24, so a 25-hour value shows as 01:00:00.
        int hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);

        Intent intent = new Intent();
        intent.setAction("UPDATE_SNOOZE_COUNTDOWN");
        // Locale.US keeps ASCII digits whatever the device locale is.
        intent.putExtra("SNOOZE_TIMER", String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds));
        // A LocalBroadcastManager broadcast reaches only receivers registered in this app's
        // process.
        LocalBroadcastManager.getInstance(service.appContext).sendBroadcast(intent);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Notification channels exist only from Android 8.0. Below that the service asks to stop
        // at once, but onCreate still runs to the end and fetches the database.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        } else {
            stopSelf();
        }
        database = ClockDatabase.getInstance(appContext);
    }

    /**
     * Copies every alarm extra into the fields shared by the builders and onStartCommand. Missing
     * extras fall back to null strings, id -1, millis 0, vibrate false, snooze on, limit and count
     * 0, and HelperUtil.snooze5Min for the interval. A null intent throws here, and onStartCommand
     * catches it.
     */
    public final void readAlarmExtras(Intent intent) {
        alarmName = intent.getStringExtra("alarm_name");
        days = intent.getStringExtra("days");
        notificationId = intent.getIntExtra("notification_id", -1);
        millis = intent.getLongExtra("millis", 0);
        amPm = intent.getStringExtra("am_pm");
        vibrate = intent.getBooleanExtra("vibrate", false);
        isSnooze = intent.getBooleanExtra("is_snooze", true);
        snoozeLimit = intent.getIntExtra("snooze_limit", 0);
        snoozeTimes = intent.getLongExtra("snooze_times", HelperUtil.snooze5Min);
        snoozeCount = intent.getIntExtra("snooze_count", 0);
        isFrom = intent.getStringExtra("is_from");
    }

    /**
     * Builds the bedtime notification titled with the _bedtime1 string. In the foreground it is
     * low priority and a tap opens AlarmTriggerActivity. Otherwise it is high priority and uses
     * that activity as a full-screen intent. Both variants pass every alarm field on with is_from
     * set to BedTime, and both are removed after 3 seconds.
     */
    public final Notification buildBedtimeNotification(Context context) {
        String contentTitle = getString(R.string._bedtime1);
        int pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT;

        // From Android 12 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // there. Older versions get FLAG_UPDATE_CURRENT alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            pendingIntentFlag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;

        // Dismiss broadcast to AllAlarmReceiver, attached below as the delete intent. It carries
        // only the alarm's days and id.
        Intent notificationIntent = new Intent(context, AllAlarmReceiver.class);
        notificationIntent.setAction(context.getString(R.string._dismiss_notification));
        notificationIntent.putExtra("click", "Dismiss");
        notificationIntent.putExtra("before_15min_notification", false);
        notificationIntent.putExtra("days", days);
        notificationIntent.putExtra("notification_id", notificationId);

        // With request code notificationId and FLAG_UPDATE_CURRENT, a later build for the same id
        // and target updates the existing PendingIntent's extras instead of creating another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId,
                notificationIntent, pendingIntentFlag);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, "alarm_service_channel");

        // Chooses between a plain low-priority notice and a full-screen launch, depending on
        // whether the app is currently in the foreground.
        if (AllAlarmReceiver.isAppInForeground(context)) {
            Intent alarmIntent =
                    new Intent(context, AlarmTriggerActivity.class);
            alarmIntent
                    .putExtra("millis", millis)
                    .putExtra("alarm_name", alarmName)
                    .putExtra("am_pm", amPm)
                    .putExtra("days", days)
                    .putExtra("vibrate", vibrate)
                    .putExtra("is_snooze", isSnooze)
                    .putExtra("snooze_limit", snoozeLimit)
                    .putExtra("snooze_times", snoozeTimes)
                    .putExtra("snooze_count", snoozeCount)
                    .putExtra("notification_id", notificationId)
                    .putExtra("is_from", "BedTime");

            PendingIntent alarmPendingIntent =
                    PendingIntent.getActivity(context, notificationId, alarmIntent, pendingIntentFlag);

            // The system cancels the notification 3000 ms after it is posted.
            notificationBuilder.setTimeoutAfter(3000);
            notificationBuilder.setAutoCancel(false);
            notificationBuilder.setShowWhen(false);
            notificationBuilder.setContentIntent(alarmPendingIntent);

            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);

            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_launcher));
            notificationBuilder.setContentTitle(contentTitle);
            notificationBuilder.setPriority(Notification.PRIORITY_LOW);
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
            notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        } else {
            Intent alarmIntent =
                    new Intent(context, AlarmTriggerActivity.class);
            alarmIntent
                    .putExtra("millis", millis)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("alarm_name", alarmName)
                    .putExtra("am_pm", amPm)
                    .putExtra("days", days)
                    .putExtra("vibrate", vibrate)
                    .putExtra("is_snooze", isSnooze)
                    .putExtra("snooze_limit", snoozeLimit)
                    .putExtra("snooze_times", snoozeTimes)
                    .putExtra("snooze_count", snoozeCount)
                    .putExtra("notification_id", notificationId)
                    .putExtra("is_from", "BedTime");
            // Uses fixed flags rather than pendingIntentFlag, so immutability is requested on
            // every supported version.
            PendingIntent fullScreenIntent =
                    PendingIntent.getActivity(context, notificationId, alarmIntent,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            notificationBuilder.setTimeoutAfter(3000);
            notificationBuilder.setAutoCancel(false);
            notificationBuilder.setShowWhen(false);
            notificationBuilder.setContentIntent(fullScreenIntent);
            // The true argument asks for high-priority handling, so the system may launch the
            // activity directly instead of only posting the notice.
            notificationBuilder.setFullScreenIntent(fullScreenIntent, true);

            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);

            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_launcher));
            notificationBuilder.setContentTitle(contentTitle);
            notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
            notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
        // The delete intent is attached only up to Android 13. On newer versions, swiping the
        // notification away sends no dismiss broadcast.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU)
            notificationBuilder.setDeleteIntent(pendingIntent);
        return notificationBuilder.build();
    }

    /**
     * Follows the bedtime pattern with the _wake_up1 title. Here the tap intent is built once
     * before the branch. In the background variant it stays the content intent, while the separate
     * full-screen intent carries the launch flags.
     */
    public final Notification buildWakeUpNotification(Context context) {
        String contentTitle = getString(R.string._wake_up1);
        int pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            pendingIntentFlag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;

        Intent notificationIntent = new Intent(context, AllAlarmReceiver.class);
        notificationIntent.setAction(context.getString(R.string._dismiss_notification));
        notificationIntent.putExtra("click", "Dismiss");
        notificationIntent.putExtra("before_15min_notification", false);
        notificationIntent.putExtra("days", days);
        notificationIntent.putExtra("notification_id", notificationId);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId,
                notificationIntent, pendingIntentFlag);

        Intent alarmIntent =
                new Intent(context, AlarmTriggerActivity.class);
        alarmIntent
                .putExtra("millis", millis)
                .putExtra("alarm_name", alarmName)
                .putExtra("am_pm", amPm)
                .putExtra("days", days)
                .putExtra("vibrate", vibrate)
                .putExtra("is_snooze", isSnooze)
                .putExtra("snooze_limit", snoozeLimit)
                .putExtra("snooze_times", snoozeTimes)
                .putExtra("snooze_count", snoozeCount)
                .putExtra("notification_id", notificationId)
                .putExtra("is_from", "BedTime");
        PendingIntent alarmPendingIntent =
                PendingIntent.getActivity(context, notificationId, alarmIntent, pendingIntentFlag);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(
                        context, "alarm_service_channel");

        if (AllAlarmReceiver.isAppInForeground(context)) {

            // Same 3-second timeout and low priority as the foreground bedtime variant.
            notificationBuilder.setTimeoutAfter(3000);
            notificationBuilder.setAutoCancel(false);
            notificationBuilder.setShowWhen(false);
            notificationBuilder.setContentIntent(alarmPendingIntent);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_launcher));
            notificationBuilder.setContentTitle(contentTitle);
            notificationBuilder.setPriority(Notification.PRIORITY_LOW);
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
            notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        } else {
            Intent fullScreenAlarmIntent =
                    new Intent(context, AlarmTriggerActivity.class);
            fullScreenAlarmIntent
                    .putExtra("millis", millis)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("alarm_name", alarmName)
                    .putExtra("am_pm", amPm)
                    .putExtra("days", days)
                    .putExtra("vibrate", vibrate)
                    .putExtra("is_snooze", isSnooze)
                    .putExtra("snooze_limit", snoozeLimit)
                    .putExtra("snooze_times", snoozeTimes)
                    .putExtra("snooze_count", snoozeCount)
                    .putExtra("notification_id", notificationId)
                    .putExtra("is_from", "BedTime");
            PendingIntent fullScreenIntent =
                    PendingIntent.getActivity(context, notificationId, fullScreenAlarmIntent,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            notificationBuilder.setTimeoutAfter(3000);
            // Only the full-screen intent carries NEW_TASK and CLEAR_TOP; a tap on the notice
            // still uses alarmPendingIntent.
            notificationBuilder.setFullScreenIntent(fullScreenIntent, true);
            notificationBuilder.setAutoCancel(false);
            notificationBuilder.setShowWhen(false);
            notificationBuilder.setContentIntent(alarmPendingIntent);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_launcher));
            notificationBuilder.setContentTitle(contentTitle);
            notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
            notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU)
            notificationBuilder.setDeleteIntent(pendingIntent);

        Intent dismissIntent = new Intent(context, AllAlarmReceiver.class);
        dismissIntent.setAction(HelperUtil.dismissIntentService);

        return notificationBuilder.build();

    }

    /**
     * Builds the timer-finished notification, with one variant whatever the foreground state. It
     * is low priority and has no full-screen intent. A tap opens MainActivity on pager item 3 with
     * is_from_timer set. A Dismiss action broadcasts HelperUtil.dismissIntentService to
     * AllAlarmReceiver. It auto-cancels on tap, and its delete intent is set on every Android
     * version.
     */
    public final Notification buildTimesUpNotification(Context context) {
        String contentTitle = getString(R.string._finish_timer);
        int pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            pendingIntentFlag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;

        Intent notificationIntent = new Intent(context, AllAlarmReceiver.class);
        notificationIntent.setAction(context.getString(R.string._dismiss_notification));
        notificationIntent.putExtra("click", "Dismiss");
        notificationIntent.putExtra("before_15min_notification", false);
        notificationIntent.putExtra("days", days);
        notificationIntent.putExtra("notification_id", notificationId);

        // (int) System.currentTimeMillis() keeps only the low 32 bits of the clock. Builds made a
        // millisecond apart therefore get different request codes and separate delete intents,
        // rather than updating one in place.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(),
                notificationIntent, pendingIntentFlag);

        Intent resultIntent = new Intent(context, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK finishes the app's existing task before MainActivity
        // starts. SINGLE_TOP keeps a duplicate from stacking on top.
        resultIntent
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("view_pager_item", 3)
                .putExtra("is_from_timer", true)
                .putExtra("position", 0);

        PendingIntent pendingResultIntent =
                PendingIntent.getActivity(context, notificationId, resultIntent, pendingIntentFlag);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(
                        context, "alarm_service_channel");

        notificationBuilder.setTimeoutAfter(3000);
        notificationBuilder.setContentText("");
        // Unlike the other builders, a tap here also removes the notification.
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setShowWhen(false);
        notificationBuilder.setContentIntent(pendingResultIntent);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher));
        notificationBuilder.setContentTitle(contentTitle);
        notificationBuilder.setPriority(Notification.PRIORITY_LOW);
        notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        notificationBuilder.setDeleteIntent(pendingIntent);

        Intent dismissIntent = new Intent(context, AllAlarmReceiver.class);
        dismissIntent.setAction(HelperUtil.dismissIntentService);

        // Uses the same clock-based request code, yet it cannot merge with the delete intent above
        // even in the same millisecond, because the two intents have different actions.
        PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(),
                dismissIntent, pendingIntentFlag);

        notificationBuilder.addAction(R.drawable.ic_pause_icon, context.getString(R.string._dismiss), dismissPendingIntent);

        Log.e("TAG", "notificationBuilder.build");
        return notificationBuilder.build();

    }

    /**
     * Builds the plain alarm notification. Both variants are high priority with the
     * click_to_see_alarm_screen text and is_from set to alarm. Only the background variant adds
     * the full-screen intent and CATEGORY_ALARM.
     */
    public final Notification buildAlarmNotification(Context context) {

        String contentTitle;
        // The title falls back to the generic alarm string when the name is null or empty. For
        // example, "" gives that string and "Gym" gives "Gym".
        if (alarmName != null && !alarmName.equals("")) {
            contentTitle = alarmName;
        } else {
            contentTitle = getString(R.string.alarm);
        }

        Intent notificationIntent = new Intent(context, AllAlarmReceiver.class);
        notificationIntent.setAction(context.getString(R.string._dismiss_notification));
        notificationIntent.putExtra("click", "Dismiss");
        notificationIntent.putExtra("before_15min_notification", false);
        notificationIntent.putExtra("days", days);
        notificationIntent.putExtra("notification_id", notificationId);

        // HelperUtil.pendingIntentFlags is used here instead of the SDK-dependent flag computed in the other
        // builders.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId,
                notificationIntent, HelperUtil.pendingIntentFlags);

        Intent alarmIntent =
                new Intent(context, AlarmTriggerActivity.class);
        alarmIntent
                .putExtra("millis", millis)
                .putExtra("alarm_name", alarmName)
                .putExtra("am_pm", amPm)
                .putExtra("days", days)
                .putExtra("vibrate", vibrate)
                .putExtra("is_snooze", isSnooze)
                .putExtra("snooze_limit", snoozeLimit)
                .putExtra("snooze_times", snoozeTimes)
                .putExtra("snooze_count", snoozeCount)
                .putExtra("notification_id", notificationId)
                .putExtra("is_from", "alarm");

        PendingIntent alarmPendingIntent =
                PendingIntent.getActivity(context, notificationId, alarmIntent, HelperUtil.pendingIntentFlags);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                context, "alarm_service_channel");

        // In the foreground, a tap opens AlarmTriggerActivity with no full-screen launch.
        if (AllAlarmReceiver.isAppInForeground(context)) {

            notificationBuilder.setContentText(getString(R.string.click_to_see_alarm_screen));
            notificationBuilder.setTimeoutAfter(3000);
            notificationBuilder.setAutoCancel(false);
            notificationBuilder.setShowWhen(false);
            notificationBuilder.setContentIntent(alarmPendingIntent);

            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);

            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_launcher));
            notificationBuilder.setContentTitle(contentTitle);
            notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
            notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        } else {
            Intent fullScreenAlarmIntent =
                    new Intent(context, AlarmTriggerActivity.class);
            fullScreenAlarmIntent
                    .putExtra("millis", millis)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("alarm_name", alarmName)
                    .putExtra("am_pm", amPm)
                    .putExtra("days", days)
                    .putExtra("vibrate", vibrate)
                    .putExtra("is_snooze", isSnooze)
                    .putExtra("snooze_limit", snoozeLimit)
                    .putExtra("snooze_times", snoozeTimes)
                    .putExtra("snooze_count", snoozeCount)
                    .putExtra("notification_id", notificationId)
                    .putExtra("is_from", "alarm");
            PendingIntent fullScreenIntent =
                    PendingIntent.getActivity(context, notificationId, fullScreenAlarmIntent,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            notificationBuilder.setContentText(getString(R.string.click_to_see_alarm_screen));
            notificationBuilder.setTimeoutAfter(3000);
            notificationBuilder.setFullScreenIntent(fullScreenIntent, true);
            notificationBuilder.setAutoCancel(false);
            notificationBuilder.setShowWhen(false);
            // The background variant uses the full-screen PendingIntent as its tap action too, so
            // both routes start the activity with NEW_TASK and CLEAR_TOP.
            notificationBuilder.setContentIntent(fullScreenIntent);

            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);

            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_launcher));
            notificationBuilder.setContentTitle(contentTitle);
            notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
            // CATEGORY_ALARM is set only here, for the alarm shown while the app is in the
            // background.
            notificationBuilder.setCategory(Notification.CATEGORY_ALARM);
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
            notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU)
            notificationBuilder.setDeleteIntent(pendingIntent);

        return notificationBuilder.build();
    }

    /**
     * Builds the reminder notification once, low priority in both cases. It adds the full-screen
     * intent only when the app is not in the foreground. The title falls back to the reminder
     * string when the name is null or empty.
     */
    public final Notification buildReminderNotification(Context context) {
        String reminderTitle;
        if (alarmName != null && !alarmName.equals("")) {
            reminderTitle = alarmName;
        } else {
            reminderTitle = getString(R.string.reminder);
        }

        Intent notificationIntent = new Intent(context, AllAlarmReceiver.class);
        notificationIntent.setAction(context.getString(R.string._dismiss_notification));
        notificationIntent.putExtra("click", "Dismiss");
        notificationIntent.putExtra("before_15min_notification", false);
        notificationIntent.putExtra("days", days);
        notificationIntent.putExtra("notification_id", notificationId);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId,
                notificationIntent, HelperUtil.pendingIntentFlags);

        Intent alarmIntent =
                new Intent(context, AlarmTriggerActivity.class);
        alarmIntent
                .putExtra("millis", millis)
                .putExtra("alarm_name", alarmName)
                .putExtra("am_pm", amPm)
                .putExtra("days", days)
                .putExtra("vibrate", vibrate)
                .putExtra("is_snooze", isSnooze)
                .putExtra("snooze_limit", snoozeLimit)
                .putExtra("snooze_times", snoozeTimes)
                .putExtra("snooze_count", snoozeCount)
                .putExtra("notification_id", notificationId)
                .putExtra("is_from", "reminder");

        PendingIntent reminderPendingIntent =
                PendingIntent.getActivity(context, notificationId, alarmIntent, HelperUtil.pendingIntentFlags);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, "alarm_service_channel");

        notificationBuilder.setContentText(getString(R.string.click_to_see_reminder_screen));
        notificationBuilder.setTimeoutAfter(3000);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setShowWhen(false);
        notificationBuilder.setContentIntent(reminderPendingIntent);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher));
        notificationBuilder.setContentTitle(reminderTitle);
        notificationBuilder.setPriority(Notification.PRIORITY_LOW);
        notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        // Only the full-screen launch depends on foreground state; all other settings above are
        // shared by both cases.
        if (!AllAlarmReceiver.isAppInForeground(context)) {
            //foreground not
            Intent fullScreenAlarmIntent =
                    new Intent(context, AlarmTriggerActivity.class);
            fullScreenAlarmIntent
                    .putExtra("millis", millis)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra("alarm_name", alarmName)
                    .putExtra("am_pm", amPm)
                    .putExtra("days", days)
                    .putExtra("vibrate", vibrate)
                    .putExtra("is_snooze", isSnooze)
                    .putExtra("snooze_limit", snoozeLimit)
                    .putExtra("snooze_times", snoozeTimes)
                    .putExtra("snooze_count", snoozeCount)
                    .putExtra("notification_id", notificationId)
                    .putExtra("is_from", "reminder");

            PendingIntent fullScreenIntent =
                    PendingIntent.getActivity(context, notificationId, fullScreenAlarmIntent,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setFullScreenIntent(fullScreenIntent, true);
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU)
            notificationBuilder.setDeleteIntent(pendingIntent);

        return notificationBuilder.build();
    }

    // Method to create a notification channel (required for Android 8.0 and above)
    private void createChannel() {
        // The id must match the alarm_service_channel used by every builder. IMPORTANCE_HIGH lets
        // notifications on this channel sound and appear as heads-up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("alarm_service_channel", "Alarm Service", NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // getSystemService can return null, in which case no channel is created.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    /**
     * Handles every start in order: read extras, re-register the snooze receiver, go foreground
     * with the notification for the alarm kind, start a background task, and store a snooze model.
     * Any exception, including a null intent or a malformed day number, is logged and stops the
     * service. START_NOT_STICKY means the system does not recreate the service with a null intent
     * after killing it.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Log.e("TAG", "onStartCommand");
            // Replaces the application context set in onCreate with the service itself.
            appContext = this;

            readAlarmExtras(intent);

            // Create a filter for the actions we're interested in
            IntentFilter filter = new IntentFilter();
            // START_SNOOZE_TIMER is the only action the receiver is registered for.
            filter.addAction("START_SNOOZE_TIMER");

            // Register the receiver with the filter; a later start of the running service first
            // drops the earlier registration, so each snooze is handled once.
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(snoozeReceiver);
            LocalBroadcastManager.getInstance(appContext).registerReceiver(snoozeReceiver, filter);

            // A null or empty name goes straight to the alarm builder.
            if (alarmName != null && !alarmName.isEmpty()) {
                Log.e("TAG", "after name check");
                // The exact matches against the localized strings come first, so an alarm named
                // exactly like the bedtime string gets the bedtime notification. The reminder test
                // is a case-sensitive substring check: "my reminder" picks the reminder builder,
                // while "Reminder" falls through to the alarm builder.
                if (alarmName.equals(appContext.getString(R.string._bedtime1))) {
                    Log.d("ALARM_SERVICE", "onStartCommand: Bed Time");
                    // Every kind uses foreground id 5000, so a later start replaces the
                    // notification posted by an earlier one.
                    startForeground(5000, buildBedtimeNotification(appContext));
                } else if (alarmName.equals(appContext.getString(R.string._wake_up1))) {
                    Log.d("ALARM_SERVICE", "onStartCommand: Wake-Up");
                    startForeground(5000, buildWakeUpNotification(appContext));
                } else if (alarmName.equals(appContext.getString(R.string._times_up))) {
                    Log.d("ALARM_SERVICE", "onStartCommand: Time's UP");
                    startForeground(5000, buildTimesUpNotification(appContext));
                } else if (alarmName.contains("reminder")) {
                    Log.d("ALARM_SERVICE", "onStartCommand: Reminder");
                    startForeground(5000, buildReminderNotification(appContext));
                } else {
                    Log.d("ALARM_SERVICE", "onStartCommand: else alarm");
                    startForeground(5000, buildAlarmNotification(appContext));
                }
            } else {
                Log.d("ALARM_SERVICE", "onStartCommand: else alarm empty alarm");
                startForeground(5000, buildAlarmNotification(appContext));
            }
            Log.e("TAG", "millis : " + millis);
            // Only the value -100 skips both the background task and the snooze model; any other
            // value, including the default 0, goes through.
            if (millis != -100L) {
                // Calling equals on the resource string avoids a NullPointerException when
                // alarmName is null. The time's-up notice gets no PostedTaskRunnable.
                if (!appContext.getString(R.string._times_up).equals(alarmName))
                    new Thread(new PostedTaskRunnable(this, 14)).start();
                int[] alarmDays;
                String[] daysArray;
                // days is expected as a bracketed list separated by comma and space. "[1, 3, 5]"
                // loses its brackets to "1, 3, 5" and splits into 1, 3 and 5. Null, "[]" or a
                // blank value yields no days. "1,3" without the space stays one piece, fails
                // parseInt, and is caught below.
                if (days != null && !days.replaceAll("[\\[\\]]", "").trim().isEmpty()) {
                    daysArray = days.replaceAll("[\\[\\]]", "").split(", ");
                } else {
                    // Handle the case when the days is null or empty
                    daysArray = new String[0]; // Creating an empty array
                }

                // Convert daysArray to an array of integers
                alarmDays = new int[daysArray.length];
                for (int i = 0; i < daysArray.length; i++) {
                    alarmDays[i] = Integer.parseInt(daysArray[i]);
                }

                // Hands a copy of the current alarm fields to StartApplication; isFrom is not
                // included.
                AlarmListModel alarmListModel = new AlarmListModel();
                alarmListModel.setId(notificationId);
                alarmListModel.setAlarmOfName(alarmName);
                alarmListModel.setAlarmAmPM(amPm);
                alarmListModel.setAlarmTimeInMillis(millis);
                alarmListModel.setAlarmDays(alarmDays);
                alarmListModel.setAlarmVibrate(vibrate);
                alarmListModel.setAlarmSnooze(isSnooze);
                alarmListModel.setAlarmSnoozeTime(snoozeTimes);
                alarmListModel.setAlarmSnoozeLimit(snoozeLimit);
                alarmListModel.setAlarmSnoozeCount(snoozeCount);

                StartApplication.setSnoozeAlarmModelSF(alarmListModel);
            }
        } catch (Exception e) {
            Log.d("TAG", "onStartCommand: " + e.getMessage());
            // Stops the service whether or not startForeground was reached before the failure.
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    /**
     * Cancels the shared static timer, clears serviceRunning, unregisters the receiver through
     * appContext, and then removes the foreground notification. Because snoozeTimer is static,
     * destroying this service also cancels a countdown that was set from outside it.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancel the snoozeTimer if it exists
        if (snoozeTimer != null) {
            snoozeTimer.cancel();
        }
        serviceRunning = false;

        // Unregister the receiver
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(snoozeReceiver);

        stopForeground(true);
        stopSelf();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
