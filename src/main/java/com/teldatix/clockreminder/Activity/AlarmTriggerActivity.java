/*
 * Shows the full-screen ringing screen for alarms, bedtime and wake-up alarms, and reminders,
 * using the "is_from" extra to pick one of three sub-layouts. onCreate binds every view by hand
 * and throws if any is missing. It then reads the intent extras, fills the quote lists, shows an
 * ad placeholder, starts an ad load and calls init. init fills the chosen layout, may register the
 * flip sensor, and starts vibration and a looping tone. The tone plays on the shared
 * StartApplication.mediaPlayer. dismiss broadcasts the dismissal, stops the snooze service and
 * switches one-time alarms off. Launches from the editor screens count as previews: back works,
 * and leaving the screen silences it.
 */
package com.teldatix.clockreminder.Activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Model.StringPair;
import com.teldatix.clockreminder.Receiver.AllAlarmReceiver;
import com.teldatix.clockreminder.SwipeButton.SwipeAnimButton;
import com.teldatix.clockreminder.Utils.ClockDatabase;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.databinding.TriggerSoundShimmerBinding;
import com.teldatix.clockreminder.service.AlarmNotiService;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.teldatix.clockreminder.Utils.CommonHelpers;
import com.google.firebase.analytics.FirebaseAnalytics;

import layouts.AlarmTriggerBinding;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import effects.PlatformCalls;
import databinding.NativeShimmerBinding;
import databinding.BedtimeTriggerBinding;
import databinding.ReminderTriggerBinding;
import app.anim.SwipeAnimationListener;
import alarm.ui.ReminderFragment;
import strings.StringLists;
import vibration.VibrationHolder;
import androidx.viewbinding.ViewBindings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * The activity registers itself as the accelerometer listener, so onSensorChanged and
 * onAccuracyChanged below are its SensorEventListener side. Events only arrive while a reminder
 * trigger with the flip setting has registered it.
 */
public class AlarmTriggerActivity extends BaseActivity implements SensorEventListener {
    /**
     * Set to this in onCreate and not reset in onDestroy, so it keeps pointing at the last created
     * trigger screen even after that screen has finished.
     */
    public static AlarmTriggerActivity instance;
    /**
     * True between onStart and onStop. Because it is static, it reflects whichever trigger screen
     * instance last passed through those callbacks.
     */
    public static boolean isVisible;
    public TriggerSoundShimmerBinding binding;
    /**
     * Comes from the is_snooze extra and defaults to true when the sender leaves it out. In init,
     * false is one of the conditions that can send a MainActivity launch to the dismiss-only
     * layout.
     */
    public boolean isSnooze;
    /**
     * Copied from AlarmNotiService.serviceRunning once, at the start of init. While true, the
     * alarm layout shows the snooze countdown area instead of the swipe button.
     */
    public boolean isSnoozeActive;
    /**
     * The snooze_count extra. init shows 0 as the unlimited text and any other value as its
     * number. -1 selects the dismiss-only layout on the MainActivity path, and also when there is
     * no from_activity and no running snooze.
     */
    public int snoozeCount = 0;
    public int snoozeLimit;
    /**
     * The snooze_times extra, defaulting to HelperUtil.snooze5Min. In init, 0 is one of the
     * conditions for the dismiss-only layout on the MainActivity path.
     */
    public long snoozeTimes;
    /**
     * The is_from extra. "alarm", "BedTime" and "reminder" pick the sub-layout, tone and ad
     * container. "timer" only changes the tone. null falls back to the alarm layout for the
     * shimmer and ad, but makes init skip all of its work, sound included.
     */
    public String source;
    /**
     * The notification_id extra, -1 when absent. dismiss uses it as the alarm id for the
     * broadcast, the alarm cancel and the database update.
     */
    public int notificationId;
    /**
     * The millis extra, 0 when absent. It only feeds HelperUtil.getDayMonthDate for the date line;
     * every time text shown comes from the current clock instead.
     */
    public long alarmMillis;
    /**
     * The alarm_name extra. For alarms it is the title. For bedtime it is compared with the
     * _bedtime1 and _wake_up1 strings to choose the night or morning look. For reminders it holds
     * a category and a note separated by a colon.
     */
    public String alarmName;
    /**
     * The days extra, a bracketed, comma-separated list. dismiss counts the alarm as repeating
     * only when one entry is exactly "1".
     */
    public String days;
    /**
     * The am_pm extra, compared with the localized am string. It steers the hour rewrite in
     * getCurrentTime and in init, and decides whether the alarm layout shows a quote.
     */
    public String amPm;
    /**
     * The vibrate extra, false when absent. setVibration does nothing unless it is true.
     */
    public boolean vibrate;
    /**
     * Opened in init. dismiss writes through it to switch a one-time alarm off.
     */
    public ClockDatabase alarmDatabase;
    public NotificationManager notificationManager;
    /**
     * Assigned in onCreate just after setContentView. init, dismiss and the ad loaders all use it
     * as their Context, so it is null until then.
     */
    public AlarmTriggerActivity activity;
    /**
     * Assigned only in init, for a reminder with the flip action on. onPause and onResume test the
     * same condition before touching these fields.
     */
    public Sensor sensor;
    public SensorManager sensorManager;
    /**
     * loadNative sends a new request only while this is null, and inserts an ad view only while it
     * holds an ad.
     */
    public NativeAd nativeAd;
    /**
     * Created in onCreate before init runs, because init logs a Trigger event through it for each
     * source.
     */
    public FirebaseAnalytics analytics;
    public MaxNativeAdLoader nativeAdLoader;
    public MaxAd maxAd;
    /**
     * Registered in onCreate for the local "action_applovin_ready" broadcast and unregistered in
     * onDestroy.
     */
    public final TriggerUpdateReceiver applovinReceiver = new TriggerUpdateReceiver(this, 0);
    /**
     * Registered in onCreate for the local UPDATE_SNOOZE_COUNTDOWN and UPDATE_VIEWS_TA broadcasts
     * and unregistered in onDestroy. The two receivers differ only in their second constructor
     * argument.
     */
    public final TriggerUpdateReceiver updateReceiver = new TriggerUpdateReceiver(this, 1);
    /**
     * Filled in onCreate before init runs. getRandomQuote indexes these lists from 0 to 29, so
     * each must hold at least 30 entries by then.
     */
    public final ArrayList<String> alarmQuotes = new ArrayList<>();
    public final ArrayList<String> bedtimeQuotes = new ArrayList<>();
    public final ArrayList<String> wakeupQuotes = new ArrayList<>();
    /**
     * The from_activity extra. "AlarmAddActivity" and the reminder screens mark a preview: sound
     * starts in init, back is allowed, and the screen silences itself and closes on stop or
     * destroy. null or any other value counts as a real trigger.
     */
    public String fromActivity;
    /**
     * Created and started only for reminders, with getSilentAfter minutes as its length. onDestroy
     * cancels it.
     */
    public TickTimer reminderTimer;

    /**
     * Static, so other code can silence the ringing without a screen instance. It cancels
     * vibration first, then stops and releases the shared player and clears the slot. Both
     * playAlarmSound and later callers then see null.
     */
    public static void stopMediaPlayer() {
        VibrationHolder.cancelVibration();
        try {
            if (StartApplication.mediaPlayer != null) {
                // stop is only valid on a started or paused player, hence the isPlaying guard.
                // release is valid in any state.
                if (StartApplication.mediaPlayer.isPlaying()) {
                    StartApplication.mediaPlayer.stop();
                }
                StartApplication.mediaPlayer.release();
                StartApplication.mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            StartApplication.mediaPlayer.release();
            StartApplication.mediaPlayer = null;
        }
    }

    /**
     * Ends a real trigger, in this order: stop the snooze countdown, tell AllAlarmReceiver to
     * dismiss this notification id, and stop AlarmNotiService if it is running. One-time alarms
     * are then cancelled and switched off before the task closes. Without a days extra it only
     * closes the task and leaves the database untouched. It is called from onSensorChanged for
     * real reminder triggers.
     */
    public final void dismiss() {
        // Cancelled first, so no pending snooze countdown keeps running after the alarm is
        // dismissed.
        if (AlarmNotiService.snoozeTimer != null) {
            AlarmNotiService.snoozeTimer.cancel();
        }
        // An explicit broadcast to AllAlarmReceiver. The action comes from a string resource, and
        // the extras mark it as a Dismiss click for notificationId rather than the early
        // notification.
        Intent broadcast = new Intent(activity, AllAlarmReceiver.class);
        broadcast.setAction(activity.getString(R.string._dismiss_notification));
        broadcast.putExtra("click", "Dismiss");
        broadcast.putExtra("before_15min_notification", false);
        broadcast.putExtra("notification_id", notificationId);
        activity.sendBroadcast(broadcast);
        // Stopped only when HelperUtil reports the service as running, so a dismissal with no
        // active snooze service makes no stop call.
        if (HelperUtil.isMyServiceRunning(activity, AlarmNotiService.class)) {
            activity.stopService(new Intent(activity, AlarmNotiService.class));
        }
        if (days != null) {
            // Example: "[0, 1, 0, 0, 0, 0, 0]" loses its brackets, splits on ", " into seven
            // entries and contains "1", so the alarm repeats. "[]" becomes a single empty entry
            // and counts as one-time. Entries must be separated by exactly a comma and a space;
            // otherwise they stay joined and never equal "1".
            String daysResult = days.replaceAll("[\\[\\]]", "");
            String[] daysArr = daysResult.split(", ");
            // oneTime stays true only when no entry equals "1". That case is treated as a one-time
            // alarm: it is cancelled, turned off in the database, and the snooze model is cleared.
            boolean oneTime = true;
            for (String s : daysArr) {
                if (s.equals("1")) {
                    oneTime = false;
                    break;
                }
            }
            if (oneTime) {
                Log.e("777", "1071");
                // A failure in cancelling or in the database write is only logged. The broadcast,
                // the runnable and finishAffinity below still run.
                try {
                    HelperUtil.cancelAlarm(activity, notificationId);
                    // Bedtime and wake-up rows live in BED_WAKEUP_TABLE, other alarms in ALARM_TABLE.
                    if ("BedTime".equals(source)) {
                        alarmDatabase.database.execSQL("UPDATE BED_WAKEUP_TABLE SET ON_OFF = ? WHERE ID = ?", new Object[]{"OFF", notificationId});
                    } else {
                        alarmDatabase.turnOffAlarm(notificationId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The local "OffOnetimeAlarm" broadcast announces the switch-off to receivers in
                // this process. It is sent before the stored snooze model is cleared.
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("OffOnetimeAlarm"));
                StartApplication.setSnoozeAlarmModelSF(null);
                // The runnable is posted 500 ms later on the main looper, so it runs after
                // finishAffinity has been requested on the next line.
                new Handler(Looper.getMainLooper()).postDelayed(new AlarmTriggerRunnable(this, 0), 500);
                // finishAffinity closes this activity and the activities below it in the same task
                // that share its affinity.
                finishAffinity();
            } else {
                // A repeating alarm hands its follow-up work to a worker thread
                // instead of finishing right away. Closing the screen on this path is left to that
                // runnable.
                new Thread(new AlarmTriggerRunnable(this, 1)).start();
            }
        } else {
            // With no days extra there is no database change and no follow-up runnable; only the
            // task is closed.
            finishAffinity();
        }
    }

    /**
     * quoteType 1 picks a bedtime quote, 2 a wake-up quote, and 0 or any other value an alarm
     * quote. The index comes from nextInt(30), so it lies in 0..29. A list with fewer than 30
     * entries makes get throw IndexOutOfBoundsException.
     */
    public final String getRandomQuote(int quoteType) {
        Random random  = new Random();
        int randomNum = random.nextInt(30);

        if(quoteType==1){
            return bedtimeQuotes.get(randomNum);
        }else if(quoteType==2){
            return wakeupQuotes.get(randomNum);
        }else if(quoteType==0){
            return alarmQuotes.get(randomNum);
        }

        return alarmQuotes.get(randomNum);
    }

    /**
     * Formats the current clock, not alarmMillis, as zero-padded "hh:mm". How the hour is
     * rewritten depends on both the 24-hour setting and whether amPm equals the localized am
     * string. The bedtime and reminder layouts call this; the alarm layout repeats the same steps
     * inline in init.
     */
    public final String getCurrentTime() {
        // The split expects getHrMinFromMillis to return hour and minute separated by a colon. Any
        // other text makes parseInt throw NumberFormatException.
        String[] timeArr = HelperUtil.getHrMinFromMillis(System.currentTimeMillis()).split(":");
        int hr = Integer.parseInt(timeArr[0]);
        int min = Integer.parseInt(timeArr[1]);
        // With the 12-hour setting and amPm equal to am, hour 0 becomes 12, so 00:05 shows as
        // 12:05. With any other amPm, hours above 12 drop by 12, so 13:07 shows as 01:07, while 12
        // stays 12.
        if (!StartApplication.getInstance().get24HourFormat()) {
            if (activity.getString(R.string.am).equals(amPm)) {
                if (hr == 0) hr = 12;
            } else {
                if (hr > 12) hr -= 12;
            }
        } else {
            // With the 24-hour setting, hours above 12 are reduced only when amPm equals am, so
            // 15:20 shows as 03:20. With any other amPm the hour is shown unchanged.
            if (activity.getString(R.string.am).equals(amPm)) {
                if (hr > 12) hr -= 12;
            }
        }
        // Pads single digits: an hour of 1 and a minute of 7 give "01:07".
        String hour = hr < 10 ? ("0" + hr) : String.valueOf(hr);
        String minute = min < 10 ? ("0" + min) : String.valueOf(min);

        return hour + ":" + minute;
    }

    /**
     * Chooses a tone by source, then replaces the shared StartApplication.mediaPlayer with a new
     * looping player on the alarm stream. It plays nothing when the alarm stream volume is 0, so a
     * muted alarm only vibrates. Any running player is released first, so a second call restarts
     * the tone rather than layering two players.
     */
    public final void playAlarmSound(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setRingerMode(AudioManager.MODE_CALL_SCREENING);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        // A zero alarm volume skips every remaining step, including tone selection and player
        // creation.
        if (!(currentVolume == 0)) {
            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, currentVolume, 0);
            // Speakerphone is forced on only when the app setting asks for it, and nothing here
            // turns it off again.
            if (StartApplication.getInstance().playOnSpeaker()) {
                audioManager.setSpeakerphoneOn(true);
            }
            Uri alertSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            StringPair toneModel = null;
            // "timer", "BedTime" and "reminder" each have their own stored tone. "alarm", any
            // other value and null all use the alarm tone.
            if(source!=null){
                if (source.equals("timer")) {
                    toneModel = StartApplication.getTimerTone();
                } else if (source.equals("BedTime")) {
                    toneModel = StartApplication.getBedtimeTone();
                } else if (source.equals("reminder")) {
                    toneModel = StartApplication.getReminderTone();
                } else {
                    toneModel = StartApplication.getAlarmTone();
                }
            }else{
                toneModel = StartApplication.getAlarmTone();
            }
            // A stored tone wins over the default URI. Its second field is taken as the URI
            // text.
            if (toneModel != null) alertSound = Uri.parse(toneModel.second);
            // When no URI is available, the fallback order is the notification sound first, then
            // the ringtone.
            if (alertSound == null) {
                alertSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                if (alertSound == null) alertSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            }
            try {
                // Releases any previous player so that only one plays at a time. A player in a bad
                // state throws IllegalStateException here; the catch releases it and clears the
                // slot.
                if (StartApplication.mediaPlayer != null) {
                    if (StartApplication.mediaPlayer.isPlaying()) {
                        StartApplication.mediaPlayer.stop();
                    }
                    StartApplication.mediaPlayer.release();
                }
            } catch (IllegalStateException e) {
                if (StartApplication.mediaPlayer != null) {
                    StartApplication.mediaPlayer.release();
                    StartApplication.mediaPlayer = null;
                }
            }

            // USAGE_ALARM attributes route the tone as an alarm so it follows the alarm volume.
            // setAudioStreamType names the same stream through the older API.
            StartApplication.mediaPlayer = new MediaPlayer();
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
            StartApplication.mediaPlayer.setAudioAttributes(audioAttributes);
            StartApplication.mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);

            try {
                if (StartApplication.mediaPlayer != null) {
                    // A SecurityException means this context cannot open the URI, so the URI's
                    // path is tried as a plain file path. An IllegalStateException drops the
                    // player, and the null check below then skips prepare and start.
                    try {
                        StartApplication.mediaPlayer.setDataSource(context, alertSound);
                    } catch (SecurityException e) {
                        StartApplication.mediaPlayer.setDataSource(alertSound.getPath());
                    } catch (IllegalStateException e) {
                        if (StartApplication.mediaPlayer != null) {
                            StartApplication.mediaPlayer.release();
                            StartApplication.mediaPlayer = null;
                        }
                    }
                    if (StartApplication.mediaPlayer != null) {
                        // prepare is synchronous, so it blocks the calling thread until the source
                        // is ready. Looping keeps the tone going until stopMediaPlayer releases
                        // the player.
                        StartApplication.mediaPlayer.prepare();
                        StartApplication.mediaPlayer.setLooping(true);
                        StartApplication.mediaPlayer.start();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // The stored tone can't be read, so the device's default alarm tone plays instead.
                try {
                    // reset returns the player to the idle state, which setDataSource needs after
                    // the failed attempt. The alarm attributes are applied again before the
                    // device's default alarm URI is loaded.
                    StartApplication.mediaPlayer.reset();
                    StartApplication.mediaPlayer.setAudioAttributes(audioAttributes);
                    StartApplication.mediaPlayer.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
                    StartApplication.mediaPlayer.prepare();
                    StartApplication.mediaPlayer.setLooping(true);
                    StartApplication.mediaPlayer.start();
                } catch (IOException | RuntimeException fallbackError) {
                    // If the default tone also fails, the error is only logged and the screen
                    // stays silent apart from any vibration.
                    fallbackError.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs once from onCreate, after the extras, quotes and analytics are ready. It shows the
     * sub-layout for source, hides the other two and fills its texts. It may register the flip
     * sensor and, for reminders, start the silence timer. Finally it starts vibration and sound
     * for every non-null source. A null source skips all of this, so nothing plays.
     */
    public final void init() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // A database helper is opened for each trigger screen; dismiss needs it to switch one-time
        // alarms off.
        alarmDatabase = new ClockDatabase(activity);
        // Read once here, and all of init's layout choices use this snapshot.
        isSnoozeActive = AlarmNotiService.serviceRunning;
        if(source!=null){
            // Flip-to-dismiss is wired only for reminders with the setting on. On a device without
            // an accelerometer no listener is registered, so flipping has no effect.
            if (source.equals("reminder") && StartApplication.getInstance().isDeviceFlipAction()) {
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (sensor != null) {
                    sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
                }
            }
            if (source.equals("alarm")) {
                // Each layout branch logs a Trigger event whose Screen value names its trigger
                // type.
                Bundle bundle = CommonHelpers.bundleOf("Screen", "Alarm");
                analytics.logEvent(bundle, "Trigger");

                ((ConstraintLayout) ((AlarmTriggerBinding) binding.alarmLayout).layoutAlarm).setVisibility(View.VISIBLE);
                ((BedtimeTriggerBinding) binding.bedtimeLayout).layoutBedtime.setVisibility(View.GONE);
                ((LinearLayout) ((ReminderTriggerBinding) binding.reminderLayout).layoutReminder).setVisibility(View.GONE);

                // A snooze that is already running shows the countdown area instead of the swipe
                // button. The branches further down may override this choice.
                if (isSnoozeActive) {
                    ((SwipeAnimButton) ((AlarmTriggerBinding) binding.alarmLayout).swipeBtn).setVisibility(View.GONE);
                    ((LinearLayout) ((AlarmTriggerBinding) binding.alarmLayout).afterSnoozeLayout).setVisibility(View.VISIBLE);
                } else {
                    ((SwipeAnimButton) ((AlarmTriggerBinding) binding.alarmLayout).swipeBtn).setVisibility(View.VISIBLE);
                    ((LinearLayout) ((AlarmTriggerBinding) binding.alarmLayout).afterSnoozeLayout).setVisibility(View.GONE);
                }
                // snoozeCount 0 shows the unlimited text through the _snooze_times format, while a
                // count of 3 shows "3".
                if (snoozeCount == 0)
                    ((TextView) ((AlarmTriggerBinding) binding.alarmLayout).snoozeTimeMin).setText(getString(R.string._snooze_times, getString(R.string.repeat_unlimited)));
                else
                    ((TextView) ((AlarmTriggerBinding) binding.alarmLayout).snoozeTimeMin).setText(getString(R.string._snooze_times, String.valueOf(snoozeCount)));
                // Previews from the alarm editor start vibration and sound here. The common block
                // at the end of init starts them again, and because playAlarmSound releases the
                // old player first, the second call is a restart.
                if (fromActivity != null && fromActivity.equals("AlarmAddActivity")) {
                    setVibration();
                    try {
                        playAlarmSound(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The same hour rewrite as getCurrentTime, done inline for the alarm time text.
                String[] timeArr = HelperUtil.getHrMinFromMillis(System.currentTimeMillis()).split(":");
                int hr = Integer.parseInt(timeArr[0]);
                int min = Integer.parseInt(timeArr[1]);
                if (!StartApplication.getInstance().get24HourFormat()) {
                    if (activity.getString(R.string.am).equals(amPm)) {
                        if (hr == 0) hr = 12;
                    } else {
                        if (hr > 12) hr -= 12;
                    }
                } else {
                    if (activity.getString(R.string.am).equals(amPm)) {
                        if (hr > 12) hr -= 12;
                    }
                }
                String hour = hr < 10 ? ("0" + hr) : String.valueOf(hr);
                String minute = min < 10 ? ("0" + min) : String.valueOf(min);
                ((TextView) ((AlarmTriggerBinding) binding.alarmLayout).alarmTitle).setText(alarmName);
                ((TextView) ((AlarmTriggerBinding) binding.alarmLayout).alarmName).setText(activity.getString(R.string.am).equals(amPm) ? getString(R.string._name_of_alarm_with_quotation,getRandomQuote(0)) : "");
                ((TextView) ((AlarmTriggerBinding) binding.alarmLayout).timeOfAlarm).setText(hour + ":" + minute);
                ((TextView) ((AlarmTriggerBinding) binding.alarmLayout).dayOfAlarm).setText(HelperUtil.getDayMonthDate(alarmMillis));
                // This chooses between the swipe button and the countdown and dismiss area. With a
                // from_activity, only a MainActivity launch with no running snooze changes the
                // layout. It also needs snoozeTimes 0, snoozeCount -1 or isSnooze false, and then
                // gets the dismiss-only layout: swipe button and snooze texts hidden, dismiss
                // button shown. Every other launcher keeps the choice made above.
                if (fromActivity != null) {
                    // The single-bar | operators evaluate all three tests, and the group passes
                    // when any one of them holds.
                    if ((snoozeTimes == 0 | snoozeCount == -1 | !isSnooze) && fromActivity.equals("MainActivity") && !isSnoozeActive) {
                        if (fromActivity != null && fromActivity.equals("AlarmAddActivity")) {
                            ((SwipeAnimButton) ((AlarmTriggerBinding) binding.alarmLayout).swipeBtn).setVisibility(View.VISIBLE);
                            ((LinearLayout) ((AlarmTriggerBinding) binding.alarmLayout).afterSnoozeLayout).setVisibility(View.GONE);
                        } else if (!isSnoozeActive) {
                            ((SwipeAnimButton) ((AlarmTriggerBinding) binding.alarmLayout).swipeBtn).setVisibility(View.GONE);
                            ((LinearLayout) ((AlarmTriggerBinding) binding.alarmLayout).afterSnoozeLayout).setVisibility(View.VISIBLE);
                            ((TextView) ((AlarmTriggerBinding) binding.alarmLayout).snoozeTimer).setVisibility(View.GONE);
                            ((TextView) ((AlarmTriggerBinding) binding.alarmLayout).snoozeTimeMin).setVisibility(View.GONE);
                            ((TextView) ((AlarmTriggerBinding) binding.alarmLayout).dismissBtn).setVisibility(View.VISIBLE);
                        } else {
                            ((SwipeAnimButton) ((AlarmTriggerBinding) binding.alarmLayout).swipeBtn).setVisibility(View.GONE);
                            ((LinearLayout) ((AlarmTriggerBinding) binding.alarmLayout).afterSnoozeLayout).setVisibility(View.VISIBLE);
                            ((TextView) ((AlarmTriggerBinding) binding.alarmLayout).snoozeTimer).setVisibility(View.VISIBLE);
                            ((TextView) ((AlarmTriggerBinding) binding.alarmLayout).snoozeTimeMin).setVisibility(View.VISIBLE);
                            ((TextView) ((AlarmTriggerBinding) binding.alarmLayout).dismissBtn).setVisibility(View.VISIBLE);
                        }
                    }
                } else if (!isSnoozeActive) {
                    // No from_activity and no running snooze: snoozeCount -1 gives the
                    // dismiss-only layout, and 0 or more keeps the swipe button. The final else,
                    // reached with a running snooze, shows the countdown, the snooze count and the
                    // dismiss button together.
                    if (snoozeCount > -1) {
                        ((SwipeAnimButton) ((AlarmTriggerBinding) binding.alarmLayout).swipeBtn).setVisibility(View.VISIBLE);
                        ((LinearLayout) ((AlarmTriggerBinding) binding.alarmLayout).afterSnoozeLayout).setVisibility(View.GONE);
                    } else {
                        ((SwipeAnimButton) ((AlarmTriggerBinding) binding.alarmLayout).swipeBtn).setVisibility(View.GONE);
                        ((LinearLayout) ((AlarmTriggerBinding) binding.alarmLayout).afterSnoozeLayout).setVisibility(View.VISIBLE);
                        ((TextView) ((AlarmTriggerBinding) binding.alarmLayout).snoozeTimer).setVisibility(View.GONE);
                        ((TextView) ((AlarmTriggerBinding) binding.alarmLayout).snoozeTimeMin).setVisibility(View.GONE);
                        ((TextView) ((AlarmTriggerBinding) binding.alarmLayout).dismissBtn).setVisibility(View.VISIBLE);
                    }
                } else {
                    ((SwipeAnimButton) ((AlarmTriggerBinding) binding.alarmLayout).swipeBtn).setVisibility(View.GONE);
                    ((LinearLayout) ((AlarmTriggerBinding) binding.alarmLayout).afterSnoozeLayout).setVisibility(View.VISIBLE);
                    ((TextView) ((AlarmTriggerBinding) binding.alarmLayout).snoozeTimer).setVisibility(View.VISIBLE);
                    ((TextView) ((AlarmTriggerBinding) binding.alarmLayout).snoozeTimeMin).setVisibility(View.VISIBLE);
                    ((TextView) ((AlarmTriggerBinding) binding.alarmLayout).dismissBtn).setVisibility(View.VISIBLE);
                }
            } else if (source.equals("BedTime")) {
                // Bedtime only: on screens whose height, as HelperUtil reports it, is 1500 or
                // less, the header is shortened. 190 and 140 are dp values scaled by density, so
                // they become 380 and 280 pixels at density 2.0.
                HelperUtil.getWidthHeight(this);
                Log.e("TAG", "height :" + HelperUtil.getHeight());
                if (HelperUtil.getHeight() <= 1500) {
                    ((BedtimeTriggerBinding) binding.bedtimeLayout).rlBedtime.getLayoutParams().height = (int) (190 * getResources().getDisplayMetrics().density);
                    ((BedtimeTriggerBinding) binding.bedtimeLayout).animBedtime.getLayoutParams().height = (int) (140 * getResources().getDisplayMetrics().density);
                }
                ((BedtimeTriggerBinding) binding.bedtimeLayout).layoutBedtime.setVisibility(View.VISIBLE);
                ((LinearLayout) ((ReminderTriggerBinding) binding.reminderLayout).layoutReminder).setVisibility(View.GONE);
                ((ConstraintLayout) ((AlarmTriggerBinding) binding.alarmLayout).layoutAlarm).setVisibility(View.GONE);
                // A null alarmName leaves the bedtime texts, colors, time and date unset. A name
                // that matches neither localized label keeps the layout's default look but still
                // gets the time and date.
                if(alarmName!=null){
                    // The night look: bedtime background, snooze button visible, white text and a
                    // bedtime quote.
                    if (alarmName.equals(getResources().getString(R.string._bedtime1))) {

                        Bundle bundle = CommonHelpers.bundleOf("Screen", "Bedtime");
                        analytics.logEvent(bundle, "Trigger");

                        ((BedtimeTriggerBinding) binding.bedtimeLayout).clBedtime.setVisibility(View.VISIBLE);
                        ((BedtimeTriggerBinding) binding.bedtimeLayout).clWakeupTime.setVisibility(View.GONE);
                        ((BedtimeTriggerBinding) binding.bedtimeLayout).animSun.setVisibility(View.GONE);
                        ((BedtimeTriggerBinding) binding.bedtimeLayout).rlBedtime.setVisibility(View.VISIBLE);
                        ((BedtimeTriggerBinding) binding.bedtimeLayout).tvSnooze.setVisibility(View.VISIBLE);
                        ((BedtimeTriggerBinding) binding.bedtimeLayout).space2.setVisibility(View.VISIBLE);
                        ((BedtimeTriggerBinding) binding.bedtimeLayout).space3.setVisibility(View.GONE);
                        ((BedtimeTriggerBinding) binding.bedtimeLayout).layoutBedtime.setBackground(getResources().getDrawable(R.drawable.trigger_bedtime_bg));
                        ((BedtimeTriggerBinding) binding.bedtimeLayout).tvBedtimeName.setText(getString(R.string._name_of_alarm_with_quotation, getRandomQuote(1)));
                        ((BedtimeTriggerBinding) binding.bedtimeLayout).tvBedtimeTitle.setText(getString(R.string.get_ready_for_sleep));
                        ((BedtimeTriggerBinding) binding.bedtimeLayout).tvBedtimeTitle.setTextColor(getResources().getColor(R.color.white));
                        ((BedtimeTriggerBinding) binding.bedtimeLayout).tvBedtimeName.setTextColor(getResources().getColor(R.color.white));
                        ((BedtimeTriggerBinding) binding.bedtimeLayout).timeOfAlarm.setTextColor(getResources().getColor(R.color.white));
                        ((BedtimeTriggerBinding) binding.bedtimeLayout).dayOfAlarm.setTextColor(getResources().getColor(R.color.white));
                    } else if (alarmName.equals(getResources().getString(R.string._wake_up1))) {

                        // The morning look: sun animation, wake-up background, no snooze button,
                        // black text and a wake-up quote.
                        Bundle bundle = CommonHelpers.bundleOf("Screen", "Wakeup");
                        analytics.logEvent(bundle, "Trigger");
                        ((BedtimeTriggerBinding) binding.bedtimeLayout).clBedtime.setVisibility(View.GONE);
                        ((BedtimeTriggerBinding) binding.bedtimeLayout).clWakeupTime.setVisibility(View.VISIBLE);
                        ((BedtimeTriggerBinding) binding.bedtimeLayout).animSun.setVisibility(View.VISIBLE);
                        ((BedtimeTriggerBinding) binding.bedtimeLayout).rlBedtime.setVisibility(View.GONE);
                        ((BedtimeTriggerBinding) binding.bedtimeLayout).tvSnooze.setVisibility(View.GONE);
                        ((BedtimeTriggerBinding) binding.bedtimeLayout).space2.setVisibility(View.GONE);
                        ((BedtimeTriggerBinding) binding.bedtimeLayout).space3.setVisibility(View.VISIBLE);
                        ((BedtimeTriggerBinding) binding.bedtimeLayout).layoutBedtime.setBackground(getResources().getDrawable(R.drawable.trigger_wakeup_bg));
                        ((BedtimeTriggerBinding) binding.bedtimeLayout).tvBedtimeName.setText(getString(R.string._name_of_alarm_with_quotation, getRandomQuote(2)));
                        ((BedtimeTriggerBinding) binding.bedtimeLayout).tvBedtimeTitle.setText(getString(R.string.time_to_wake));
                        ((BedtimeTriggerBinding) binding.bedtimeLayout).tvBedtimeTitle.setTextColor(getResources().getColor(R.color.black));
                        ((BedtimeTriggerBinding) binding.bedtimeLayout).tvBedtimeName.setTextColor(getResources().getColor(R.color.black));
                        ((BedtimeTriggerBinding) binding.bedtimeLayout).timeOfAlarm.setTextColor(getResources().getColor(R.color.black));
                        ((BedtimeTriggerBinding) binding.bedtimeLayout).dayOfAlarm.setTextColor(getResources().getColor(R.color.black));
                    }
                    ((BedtimeTriggerBinding) binding.bedtimeLayout).timeOfAlarm.setText(getCurrentTime());
                    ((BedtimeTriggerBinding) binding.bedtimeLayout).dayOfAlarm.setText(HelperUtil.getDayMonthDate(alarmMillis));
                }

            } else if (source.equals("reminder")) {
                // Reminders show the current clock time and the date from alarmMillis, whatever
                // the name holds.
                Bundle bundle = CommonHelpers.bundleOf("Screen", "Reminder");
                analytics.logEvent(bundle, "Trigger");
                ((LinearLayout) ((ReminderTriggerBinding) binding.reminderLayout).layoutReminder).setVisibility(View.VISIBLE);
                ((BedtimeTriggerBinding) binding.bedtimeLayout).layoutBedtime.setVisibility(View.GONE);
                ((ConstraintLayout) ((AlarmTriggerBinding) binding.alarmLayout).layoutAlarm).setVisibility(View.GONE);
                ((TextView) ((ReminderTriggerBinding) binding.reminderLayout).timeOfAlarm).setText(getCurrentTime());
                ((TextView) ((ReminderTriggerBinding) binding.reminderLayout).dayOfAlarm).setText(HelperUtil.getDayMonthDate(alarmMillis));
                // Example: "Medicine:Take pills:reminder" drops its trailing ":reminder", splits
                // once into "Medicine" and "Take pills", shows the note and picks the medicine
                // look. "Medicine" alone yields a single part, so the note text is empty. Colons
                // inside the note are kept because the split limit is 2.
                if (alarmName != null) {
                    // "category:note", with ":reminder" after it when a reminder fires
                    String[] split = alarmName.replaceFirst(":reminder$", "").split(":", 2);
                    ((TextView) ((ReminderTriggerBinding) binding.reminderLayout).alarmName).setText(split.length < 2 || split[1].isEmpty() ? "" : split[1]);
                    if (split[0]!=null) {
                        // The category is compared with localized strings, so it must match the
                        // current language's text. An unmatched category keeps the layout's
                        // default icon and background.
                        if (split[0].equals(getString(R.string.medicine))) {
                            ((ImageView) ((ReminderTriggerBinding) binding.reminderLayout).iconReminder).setImageResource(R.drawable.reminder_medicine);
                            ((LinearLayout) ((ReminderTriggerBinding) binding.reminderLayout).layoutReminder).setBackground(activity.getDrawable(R.drawable.gradient_medicine_bg));
                        } else if (split[0].equals(getString(R.string.exercise))) {
                            ((ImageView) ((ReminderTriggerBinding) binding.reminderLayout).iconReminder).setImageResource(R.drawable.reminder_exercise);
                            ((LinearLayout) ((ReminderTriggerBinding) binding.reminderLayout).layoutReminder).setBackground(activity.getDrawable(R.drawable.gradient_exercise_bg));
                        } else if (split[0].equals(getString(R.string.important))) {
                            ((ImageView) ((ReminderTriggerBinding) binding.reminderLayout).iconReminder).setImageResource(R.drawable.reminder_important);
                            ((LinearLayout) ((ReminderTriggerBinding) binding.reminderLayout).layoutReminder).setBackground(activity.getDrawable(R.drawable.gradient_important_bg));
                        } else if (split[0].equals(getString(R.string.dates))) {
                            ((ImageView) ((ReminderTriggerBinding) binding.reminderLayout).iconReminder).setImageResource(R.drawable.reminder_dates);
                            ((LinearLayout) ((ReminderTriggerBinding) binding.reminderLayout).layoutReminder).setBackground(activity.getDrawable(R.drawable.gradient_dates_bg));
                        } else if (split[0].equals(getString(R.string.birthday))) {
                            ((ImageView) ((ReminderTriggerBinding) binding.reminderLayout).iconReminder).setImageResource(R.drawable.reminder_birthday);
                            ((LinearLayout) ((ReminderTriggerBinding) binding.reminderLayout).layoutReminder).setBackground(activity.getDrawable(R.drawable.gradient_birthday_bg));
                        } else if (split[0].equals(getString(R.string.meal))) {
                            ((ImageView) ((ReminderTriggerBinding) binding.reminderLayout).iconReminder).setImageResource(R.drawable.reminder_meal);
                            ((LinearLayout) ((ReminderTriggerBinding) binding.reminderLayout).layoutReminder).setBackground(activity.getDrawable(R.drawable.gradient_meal_bg));
                        } else if (split[0].equals(getString(R.string.events))) {
                            ((ImageView) ((ReminderTriggerBinding) binding.reminderLayout).iconReminder).setImageResource(R.drawable.reminder_events);
                            ((LinearLayout) ((ReminderTriggerBinding) binding.reminderLayout).layoutReminder).setBackground(activity.getDrawable(R.drawable.gradient_events_bg));
                        }
                    }
                }
                // Reminder previews start sound here as well, and again in the common block at the
                // end of init.
                if (fromActivity != null && (fromActivity.equals("ReminderActivity") || fromActivity.equals(ReminderFragment.class.getSimpleName()))) {
                    setVibration();
                    try {
                        playAlarmSound(activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Example: a getSilentAfter of 5 gives a total of 1000 × 5 × 60 = 300000 ms with
                // 1000 ms ticks. The long factors keep the product from overflowing int for large
                // minute values.
                reminderTimer = new TickTimer(this, 1000L * (StartApplication.getInstance().getSilentAfter() * 60L), 1000L, 0);
                reminderTimer.start();
            }
            // Vibration and sound start here for every non-null source, whichever way the snooze
            // area is currently shown.
            if (((LinearLayout) ((AlarmTriggerBinding) binding.alarmLayout).afterSnoozeLayout).getVisibility() != View.VISIBLE) {
                setVibration();
                try {
                    playAlarmSound(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                setVibration();
                try {
                    playAlarmSound(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }


    /**
     * Loads the AppLovin native ad. The result is delivered to NativeAdListener and not handled
     * here.
     */
    public final void loadAppLovinNativeAd() {
        // The ad unit id comes from a string resource. The loader is kept in nativeAdLoader, so it
        // outlives this method while the request is pending.
        nativeAdLoader = new MaxNativeAdLoader(getString(R.string.max_alarm_trigger_native), activity);
        nativeAdLoader.setNativeAdListener(new NativeAdListener(this, 1));
        nativeAdLoader.loadAd();
    }

    /**
     * The Google native ad path, used when AppLovin is not ready. The ad unit id is cached in the
     * static HelperUtil.alarm_trigger_native on first use, and later triggers reuse it. A request
     * goes out only while nativeAd is null. When nativeAd is already set, its view is inflated,
     * filled and placed in the current source's container, and that layout's shimmer is hidden.
     */
    public final void loadNative() {
        if (HelperUtil.alarm_trigger_native == null) {
            HelperUtil.alarm_trigger_native = getString(R.string.alarm_trigger_native);
        }

        AdLoader adLoader = new AdLoader.Builder(activity, HelperUtil.alarm_trigger_native)
                .withAdListener(new AdFailureListener(activity))
                .forNativeAd(new AlarmNativeAdListener(activity))
                .build();
        if (nativeAd == null) {
            adLoader.loadAd(new AdRequest.Builder().build());
        }
        // The two checks are separate. When onCreate calls this, nativeAd is still null, so only
        // the request runs. The view block runs only when nativeAd already holds an ad at call
        // time.
        if (nativeAd != null) {
            // Inflated without a parent, so the root of ad_unified_trigger must be a NativeAdView
            // for the cast to succeed.
            NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_trigger, null);
            populateNativeAdView(nativeAd, adView);

            // A null source places the ad in the alarm layout's container, which matches the
            // shimmer choice in onCreate.
            if (source != null) {

                if (source.equals("alarm")) {
                    ((LinearLayout) ((AlarmTriggerBinding) binding.alarmLayout).adViewContainer).removeAllViews();
                    ((LinearLayout) ((AlarmTriggerBinding) binding.alarmLayout).adViewContainer).addView(adView);
                    ((LinearLayout) ((AlarmTriggerBinding) binding.alarmLayout).adViewContainer).setVisibility(View.VISIBLE);
                    ((NativeShimmerBinding) ((AlarmTriggerBinding) binding.alarmLayout).layoutShimmerView).shimmerLayout.setVisibility(View.GONE);
                } else if (source.equals("reminder")) {
                    ((LinearLayout) ((ReminderTriggerBinding) binding.reminderLayout).adViewContainer).removeAllViews();
                    ((LinearLayout) ((ReminderTriggerBinding) binding.reminderLayout).adViewContainer).addView(adView);
                    ((LinearLayout) ((ReminderTriggerBinding) binding.reminderLayout).adViewContainer).setVisibility(View.VISIBLE);
                    ((NativeShimmerBinding) ((ReminderTriggerBinding) binding.reminderLayout).layoutShimmerView).shimmerLayout.setVisibility(View.GONE);
                } else if (source.equals("BedTime")) {
                    ((BedtimeTriggerBinding) binding.bedtimeLayout).adViewContainer.removeAllViews();
                    ((BedtimeTriggerBinding) binding.bedtimeLayout).adViewContainer.addView(adView);
                    ((BedtimeTriggerBinding) binding.bedtimeLayout).adViewContainer.setVisibility(View.VISIBLE);
                    ((BedtimeTriggerBinding) binding.bedtimeLayout).layoutShimmerView.shimmerLayout.setVisibility(View.GONE);
                }

            } else {
                ((LinearLayout) ((AlarmTriggerBinding) binding.alarmLayout).adViewContainer).removeAllViews();
                ((LinearLayout) ((AlarmTriggerBinding) binding.alarmLayout).adViewContainer).addView(adView);
                ((LinearLayout) ((AlarmTriggerBinding) binding.alarmLayout).adViewContainer).setVisibility(View.VISIBLE);
                ((NativeShimmerBinding) ((AlarmTriggerBinding) binding.alarmLayout).layoutShimmerView).shimmerLayout.setVisibility(View.GONE);
            }

        }
    }


    @Override
    public final void onBackPressed() {
        // Back only works for previews from the alarm editor or the reminder screens, and they
        // stop the tone first. A real trigger shows a toast and stays open, so it can only be left
        // through its own controls.
        if (fromActivity != null && fromActivity.equals("AlarmAddActivity")) {
            stopMediaPlayer();
            super.onBackPressed();
        } else if (fromActivity != null && (fromActivity.equals("ReminderActivity") || fromActivity.equals(ReminderFragment.class.getSimpleName()))) {
            stopMediaPlayer();
            super.onBackPressed();
        } else {
            HelperUtil.toast(activity, getString(R.string._dismiss_alarm_leave_screen));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Builds the view binding by hand, then sets up the window, reads the intent, fills the
        // quotes, starts the ad load and calls init. The order matters: activity and analytics
        // must be set and the extras read before init runs. The quote lists must also be filled
        // before init draws a quote from them.
        super.onCreate(savedInstanceState);

        Log.e("777", "trigger on create");

        // Inflated without a parent. The root is cast to RelativeLayout further down, so
        // activity_alarm_trigger's root must be one.
        View rootView = getLayoutInflater().inflate(R.layout.activity_alarm_trigger, null, false);
        // missingId starts at layout_alarm. Each failed lookup below replaces it with the id that
        // was not found, and the final throw reports that name.
        int missingId = R.id.layout_alarm;
        View alarmLayout = ViewBindings.findChildViewById(rootView, R.id.layout_alarm);
        // Each nested check looks up one child. The first null goes to its else branch, which
        // records the id and falls through to the throw. Every listed view of the alarm, bedtime
        // and reminder sub-layouts must exist, in that order.
        if (alarmLayout != null) {
            LinearLayout alarmAdContainer = (LinearLayout) ViewBindings.findChildViewById(alarmLayout, R.id.ad_view_container);
            if (alarmAdContainer != null) {
                LinearLayout afterSnoozeLayout = (LinearLayout) ViewBindings.findChildViewById(alarmLayout, R.id.afterSnoozeLayout);
                if (afterSnoozeLayout != null) {
                    TextView alarmNameView = (TextView) ViewBindings.findChildViewById(alarmLayout, R.id.alarmName);
                    if (alarmNameView != null) {
                        TextView alarmTitleView = (TextView) ViewBindings.findChildViewById(alarmLayout, R.id.alarmTitle);
                        if (alarmTitleView != null) {
                            // The alarm sub-layout root must be a ConstraintLayout. Any other type
                            // throws ClassCastException here instead of the missing-view error.
                            ConstraintLayout alarmRoot = (ConstraintLayout) alarmLayout;
                            TextView alarmDayView = (TextView) ViewBindings.findChildViewById(alarmLayout, R.id.dayOfAlarm);
                            if (alarmDayView != null) {
                                TextView dismissBtn = (TextView) ViewBindings.findChildViewById(alarmLayout, R.id.dismissBtn);
                                if (dismissBtn != null) {
                                    TextView alarmExitPreview = (TextView) ViewBindings.findChildViewById(alarmLayout, R.id.exitPreview);
                                    if (alarmExitPreview != null) {
                                        RelativeLayout alarmLayoutAds = (RelativeLayout) ViewBindings.findChildViewById(alarmLayout, R.id.layoutAds);
                                        if (alarmLayoutAds != null) {
                                            View alarmShimmerView = ViewBindings.findChildViewById(alarmLayout, R.id.layoutShimmerView);
                                            if (alarmShimmerView != null) {
                                                NativeShimmerBinding alarmShimmer = NativeShimmerBinding.bind(alarmShimmerView);
                                                LottieAnimationView lottieAlarmClock = (LottieAnimationView) ViewBindings.findChildViewById(alarmLayout, R.id.lottieAnimation_alarm_clock);
                                                if (lottieAlarmClock != null) {
                                                    LottieAnimationView lottieAlarmSnooze = (LottieAnimationView) ViewBindings.findChildViewById(alarmLayout, R.id.lottieAnimation_alarm_snooze);
                                                    if (lottieAlarmSnooze != null) {
                                                        RelativeLayout rlAnim = (RelativeLayout) ViewBindings.findChildViewById(alarmLayout, R.id.rlAnim);
                                                        if (rlAnim != null) {
                                                            TextView snoozeTimeMin = (TextView) ViewBindings.findChildViewById(alarmLayout, R.id.snoozeTimeMin);
                                                            if (snoozeTimeMin != null) {
                                                                TextView snoozeTimer = (TextView) ViewBindings.findChildViewById(alarmLayout, R.id.snoozeTimer);
                                                                if (snoozeTimer != null) {
                                                                    SwipeAnimButton swipeAnimButton = (SwipeAnimButton) ViewBindings.findChildViewById(alarmLayout, R.id.swipeBtn);
                                                                    if (swipeAnimButton != null) {
                                                                        TextView alarmTimeView = (TextView) ViewBindings.findChildViewById(alarmLayout, R.id.timeOfAlarm);
                                                                        if (alarmTimeView != null) {
                                                                            // The alarm binding is built only after every child
                                                                            // lookup above has succeeded.
                                                                            AlarmTriggerBinding alarmBinding = new AlarmTriggerBinding(alarmRoot, alarmAdContainer, afterSnoozeLayout, alarmNameView, alarmTitleView, alarmRoot, alarmDayView, dismissBtn, alarmExitPreview, alarmLayoutAds, alarmShimmer, lottieAlarmClock, lottieAlarmSnooze, rlAnim, snoozeTimeMin, snoozeTimer, swipeAnimButton, alarmTimeView);
                                                                            // The same ids, such as ad_view_container,
                                                                            // dayOfAlarm and layoutAds, are looked up again
                                                                            // under the bedtime root, so each sub-layout
                                                                            // resolves its own copy.
                                                                            View bedtimeLayout = ViewBindings.findChildViewById(rootView, R.id.layout_bedtime);
                                                                            if (bedtimeLayout != null) {
                                                                                LinearLayout bedtimeAdContainer = (LinearLayout) ViewBindings.findChildViewById(bedtimeLayout, R.id.ad_view_container);
                                                                                if (bedtimeAdContainer != null) {
                                                                                    LinearLayout bedtimeAfterSnoozeLayout = (LinearLayout) ViewBindings.findChildViewById(bedtimeLayout, R.id.afterSnoozeLayout);
                                                                                    if (bedtimeAfterSnoozeLayout != null) {
                                                                                        LottieAnimationView animBedtime = (LottieAnimationView) ViewBindings.findChildViewById(bedtimeLayout, R.id.anim_bedtime);
                                                                                        if (animBedtime != null) {
                                                                                            LottieAnimationView animSun = (LottieAnimationView) ViewBindings.findChildViewById(bedtimeLayout, R.id.anim_sun);
                                                                                            if (animSun != null) {
                                                                                                ImageView btnDismiss = (ImageView) ViewBindings.findChildViewById(bedtimeLayout, R.id.btnDismiss);
                                                                                                if (btnDismiss != null) {
                                                                                                    ConstraintLayout clBedtime = (ConstraintLayout) ViewBindings.findChildViewById(bedtimeLayout, R.id.cl_bedtime);
                                                                                                    if (clBedtime != null) {
                                                                                                        // The bedtime root must be a ConstraintLayout and
                                                                                                        // cl_wakeup_time a LottieAnimationView for these
                                                                                                        // casts to succeed.
                                                                                                        ConstraintLayout bedtimeRoot = (ConstraintLayout) bedtimeLayout;
                                                                                                        LottieAnimationView clWakeupTime = (LottieAnimationView) ViewBindings.findChildViewById(bedtimeLayout, R.id.cl_wakeup_time);
                                                                                                        if (clWakeupTime != null) {
                                                                                                            TextView bedtimeDayView = (TextView) ViewBindings.findChildViewById(bedtimeLayout, R.id.dayOfAlarm);
                                                                                                            if (bedtimeDayView != null) {
                                                                                                                RelativeLayout bedtimeLayoutAds = (RelativeLayout) ViewBindings.findChildViewById(bedtimeLayout, R.id.layoutAds);
                                                                                                                if (bedtimeLayoutAds != null) {
                                                                                                                    View bedtimeShimmerView = ViewBindings.findChildViewById(bedtimeLayout, R.id.layoutShimmerView);
                                                                                                                    if (bedtimeShimmerView != null) {
                                                                                                                        NativeShimmerBinding bedtimeShimmer = NativeShimmerBinding.bind(bedtimeShimmerView);
                                                                                                                        RelativeLayout rlBedtime = (RelativeLayout) ViewBindings.findChildViewById(bedtimeLayout, R.id.rl_bedtime);
                                                                                                                        if (rlBedtime != null) {
                                                                                                                            TextView bedtimeSnoozeTimeMin = (TextView) ViewBindings.findChildViewById(bedtimeLayout, R.id.snoozeTimeMin);
                                                                                                                            if (bedtimeSnoozeTimeMin != null) {
                                                                                                                                TextView bedtimeSnoozeTimer = (TextView) ViewBindings.findChildViewById(bedtimeLayout, R.id.snoozeTimer);
                                                                                                                                if (bedtimeSnoozeTimer != null) {
                                                                                                                                    View space = ViewBindings.findChildViewById(bedtimeLayout, R.id.space);
                                                                                                                                    if (space != null) {
                                                                                                                                        View space2 = ViewBindings.findChildViewById(bedtimeLayout, R.id.space2);
                                                                                                                                        if (space2 != null) {
                                                                                                                                            View space3 = ViewBindings.findChildViewById(bedtimeLayout, R.id.space3);
                                                                                                                                            if (space3 != null) {
                                                                                                                                                TextView bedtimeTimeView = (TextView) ViewBindings.findChildViewById(bedtimeLayout, R.id.timeOfAlarm);
                                                                                                                                                if (bedtimeTimeView != null) {
                                                                                                                                                    TextView tvBedtimeName = (TextView) ViewBindings.findChildViewById(bedtimeLayout, R.id.tvBedtimeName);
                                                                                                                                                    if (tvBedtimeName != null) {
                                                                                                                                                        TextView tvBedtimeTitle = (TextView) ViewBindings.findChildViewById(bedtimeLayout, R.id.tvBedtimeTitle);
                                                                                                                                                        if (tvBedtimeTitle != null) {
                                                                                                                                                            TextView tvSnooze = (TextView) ViewBindings.findChildViewById(bedtimeLayout, R.id.tvSnooze);
                                                                                                                                                            if (tvSnooze != null) {
                                                                                                                                                                BedtimeTriggerBinding bedtimeBinding = new BedtimeTriggerBinding(bedtimeAdContainer, animBedtime, animSun, btnDismiss, clBedtime, bedtimeRoot, clWakeupTime, bedtimeDayView, bedtimeShimmer, rlBedtime, space, space2, space3, bedtimeTimeView, tvBedtimeName, tvBedtimeTitle, tvSnooze);
                                                                                                                                                                // The reminder sub-layout is looked up under its own
                                                                                                                                                                // root, like the other two.
                                                                                                                                                                View reminderLayout = ViewBindings.findChildViewById(rootView, R.id.layout_reminder);
                                                                                                                                                                if (reminderLayout != null) {
                                                                                                                                                                    LinearLayout reminderAdContainer = (LinearLayout) ViewBindings.findChildViewById(reminderLayout, R.id.ad_view_container);
                                                                                                                                                                    if (reminderAdContainer != null) {
                                                                                                                                                                        TextView reminderNameView = (TextView) ViewBindings.findChildViewById(reminderLayout, R.id.alarmName);
                                                                                                                                                                        if (reminderNameView != null) {
                                                                                                                                                                            // The reminder root must be a LinearLayout for this
                                                                                                                                                                            // cast to succeed.
                                                                                                                                                                            LinearLayout reminderRoot = (LinearLayout) reminderLayout;
                                                                                                                                                                            TextView reminderDayView = (TextView) ViewBindings.findChildViewById(reminderLayout, R.id.dayOfAlarm);
                                                                                                                                                                            if (reminderDayView != null) {
                                                                                                                                                                                TextView reminderExitPreview = (TextView) ViewBindings.findChildViewById(reminderLayout, R.id.exitPreview);
                                                                                                                                                                                if (reminderExitPreview != null) {
                                                                                                                                                                                    ImageView iconReminder = (ImageView) ViewBindings.findChildViewById(reminderLayout, R.id.icon_reminder);
                                                                                                                                                                                    if (iconReminder != null) {
                                                                                                                                                                                        RelativeLayout reminderLayoutAds = (RelativeLayout) ViewBindings.findChildViewById(reminderLayout, R.id.layoutAds);
                                                                                                                                                                                        if (reminderLayoutAds != null) {
                                                                                                                                                                                            View reminderShimmerView = ViewBindings.findChildViewById(reminderLayout, R.id.layoutShimmerView);
                                                                                                                                                                                            if (reminderShimmerView != null) {
                                                                                                                                                                                                NativeShimmerBinding reminderShimmer = NativeShimmerBinding.bind(reminderShimmerView);
                                                                                                                                                                                                TextView reminderTimeView = (TextView) ViewBindings.findChildViewById(reminderLayout, R.id.timeOfAlarm);
                                                                                                                                                                                                if (reminderTimeView != null) {
                                                                                                                                                                                                    TextView tvDismiss = (TextView) ViewBindings.findChildViewById(reminderLayout, R.id.tvDismiss);
                                                                                                                                                                                                    if (tvDismiss != null) {
                                                                                                                                                                                                        ReminderTriggerBinding reminderBinding = new ReminderTriggerBinding(reminderRoot, reminderAdContainer, reminderNameView, reminderRoot, reminderDayView, reminderExitPreview, iconReminder, reminderLayoutAds, reminderShimmer, reminderTimeView, tvDismiss);
                                                                                                                                                                                                        RelativeLayout rootLayout = (RelativeLayout) rootView;
                                                                                                                                                                                                        // The three sub-bindings are stored in binding's alarmLayout,
                                                                                                                                                                                                        // bedtimeLayout and reminderLayout fields. Code elsewhere reads them back by
                                                                                                                                                                                                        // those fields, so their order matters.
                                                                                                                                                                                                        this.binding = new TriggerSoundShimmerBinding(rootLayout, alarmBinding, bedtimeBinding, reminderBinding, rootLayout, 2);
                                                                                                                                                                                                        // The layout flags let content draw behind the
                                                                                                                                                                                                        // status and navigation bars. The translucent flags
                                                                                                                                                                                                        // are cleared next so that the transparent bar
                                                                                                                                                                                                        // colors set below take effect.
                                                                                                                                                                                                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                                                                                                                                                                                                        Window window = getWindow();
                                                                                                                                                                                                        WindowManager.LayoutParams attrs = window.getAttributes();
                                                                                                                                                                                                        attrs.flags &= ~(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                                                                                                                                                                                                        window.setAttributes(attrs);
                                                                                                                                                                                                        // Transparent bar colors let the trigger background
                                                                                                                                                                                                        // show through both system bars.
                                                                                                                                                                                                        getWindow().setStatusBarColor(Color.TRANSPARENT);
                                                                                                                                                                                                        getWindow().setNavigationBarColor(Color.TRANSPARENT);
                                                                                                                                                                                                        // Shows the screen over the lock screen, asks to
                                                                                                                                                                                                        // dismiss a non-secure keyguard, wakes the display,
                                                                                                                                                                                                        // goes full screen and keeps the display on while
                                                                                                                                                                                                        // the screen is up.
                                                                                                                                                                                                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                                                                                                                                                                                                                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


                                                                                                                                                                                                        // The content view is set before init and the ad
                                                                                                                                                                                                        // loaders change visibility and add views inside it.
                                                                                                                                                                                                        setContentView(this.binding.getRoot());
                                                                                                                                                                                                        // The action bar is hidden so the trigger layout
                                                                                                                                                                                                        // fills the whole window.
                                                                                                                                                                                                        if (getSupportActionBar() != null) {
                                                                                                                                                                                                            getSupportActionBar().hide();
                                                                                                                                                                                                        }
                                                                                                                                                                                                        // activity is assigned only here. Everything below
                                                                                                                                                                                                        // that passes activity as a Context depends on this
                                                                                                                                                                                                        // line running first.
                                                                                                                                                                                                        activity = this;
                                                                                                                                                                                                        instance = this;
                                                                                                                                                                                                        LocalBroadcastManager.getInstance(this).registerReceiver(applovinReceiver, new IntentFilter("action_applovin_ready"));
                                                                                                                                                                                                        analytics = FirebaseAnalytics.getInstance(this);


                                                                                                                                                                                                        // A PageView event for the trigger page is logged on
                                                                                                                                                                                                        // every creation, before the source is known.
                                                                                                                                                                                                        Bundle bundle = CommonHelpers.bundleOf("Page",  "Trigger");
                                                                                                                                                                                                        analytics.logEvent(bundle, "PageView");

                                                                                                                                                                                                        // The extras are read before the shimmer choice and
                                                                                                                                                                                                        // init, both of which branch on source.
                                                                                                                                                                                                        source = getIntent().getStringExtra("is_from");
                                                                                                                                                                                                        notificationId = getIntent().getIntExtra("notification_id", -1);
                                                                                                                                                                                                        // Extras that are absent fall back to defaults:
                                                                                                                                                                                                        // notification_id -1, millis 0, vibrate false,
                                                                                                                                                                                                        // snooze_limit 0 and snooze_count 0. String extras
                                                                                                                                                                                                        // come back null.
                                                                                                                                                                                                        alarmMillis = getIntent().getLongExtra("millis", 0);
                                                                                                                                                                                                        alarmName = getIntent().getStringExtra("alarm_name");
                                                                                                                                                                                                        days = getIntent().getStringExtra("days");
                                                                                                                                                                                                        Log.e("777", String.valueOf(days));
                                                                                                                                                                                                        amPm = getIntent().getStringExtra("am_pm");
                                                                                                                                                                                                        vibrate = getIntent().getBooleanExtra("vibrate", false);
                                                                                                                                                                                                        getIntent().getBooleanExtra("before_60min_notification", false);
                                                                                                                                                                                                        // is_snooze defaults to true and snooze_times to
                                                                                                                                                                                                        // HelperUtil.snooze5Min when the sender leaves them
                                                                                                                                                                                                        // out.
                                                                                                                                                                                                        isSnooze = getIntent().getBooleanExtra("is_snooze", true);
                                                                                                                                                                                                        snoozeLimit = getIntent().getIntExtra("snooze_limit", 0);
                                                                                                                                                                                                        snoozeTimes = getIntent().getLongExtra("snooze_times", HelperUtil.snooze5Min);
                                                                                                                                                                                                        snoozeCount = getIntent().getIntExtra("snooze_count", 0);
                                                                                                                                                                                                        fromActivity = getIntent().getStringExtra("from_activity");

                                                                                                                                                                                                        // Each call names one target list and three string
                                                                                                                                                                                                        // resources. The ten calls per list pass thirty
                                                                                                                                                                                                        // resource ids, which matches the 0..29 range
                                                                                                                                                                                                        // getRandomQuote draws from.
                                                                                                                                                                                                        StringLists.addStrings(this, R.string.alarm_quotes1, alarmQuotes, R.string.alarm_quotes2, R.string.alarm_quotes3);
                                                                                                                                                                                                        StringLists.addStrings(this, R.string.alarm_quotes4, alarmQuotes, R.string.alarm_quotes5, R.string.alarm_quotes6);
                                                                                                                                                                                                        StringLists.addStrings(this, R.string.alarm_quotes7, alarmQuotes, R.string.alarm_quotes8, R.string.alarm_quotes9);
                                                                                                                                                                                                        StringLists.addStrings(this, R.string.alarm_quots10, alarmQuotes, R.string.alarm_quots11, R.string.alarm_quots12);
                                                                                                                                                                                                        StringLists.addStrings(this, R.string.alarm_quots13, alarmQuotes, R.string.alarm_quots14, R.string.alarm_quots15);
                                                                                                                                                                                                        StringLists.addStrings(this, R.string.alarm_quots16, alarmQuotes, R.string.alarm_quots17, R.string.alarm_quots18);
                                                                                                                                                                                                        StringLists.addStrings(this, R.string.alarm_quots19, alarmQuotes, R.string.alarm_quots20, R.string.alarm_quots21);
                                                                                                                                                                                                        StringLists.addStrings(this, R.string.alarm_quots22, alarmQuotes, R.string.alarm_quots23, R.string.alarm_quots24);
                                                                                                                                                                                                        StringLists.addStrings(this, R.string.alarm_quots25, alarmQuotes, R.string.alarm_quots26, R.string.alarm_quots27);
                                                                                                                                                                                                        StringLists.addStrings(this, R.string.alarm_quots28, alarmQuotes, R.string.alarm_quots29, R.string.alarm_quots30);
                                                                                                                                                                                                        StringLists.addStrings(this, R.string.bedtime_quots1, bedtimeQuotes, R.string.bedtime_quots2, R.string.bedtime_quots3);
                                                                                                                                                                                                        StringLists.addStrings(this, R.string.bedtime_quots4, bedtimeQuotes, R.string.bedtime_quots5, R.string.bedtime_quots6);
                                                                                                                                                                                                        StringLists.addStrings(this, R.string.bedtime_quots7, bedtimeQuotes, R.string.bedtime_quots8, R.string.bedtime_quots9);
                                                                                                                                                                                                        StringLists.addStrings(this, R.string.bedtime_quots10, bedtimeQuotes, R.string.bedtime_quots11, R.string.bedtime_quots12);
                                                                                                                                                                                                        StringLists.addStrings(this, R.string.bedtime_quots13, bedtimeQuotes, R.string.bedtime_quots14, R.string.bedtime_quots15);
                                                                                                                                                                                                        StringLists.addStrings(this, R.string.bedtime_quots16, bedtimeQuotes, R.string.bedtime_quots17, R.string.bedtime_quots18);
                                                                                                                                                                                                        StringLists.addStrings(this, R.string.bedtime_quots19, bedtimeQuotes, R.string.bedtime_quots20, R.string.bedtime_quots21);
                                                                                                                                                                                                        StringLists.addStrings(this, R.string.bedtime_quots22, bedtimeQuotes, R.string.bedtime_quots23, R.string.bedtime_quots24);
                                                                                                                                                                                                        StringLists.addStrings(this, R.string.bedtime_quots25, bedtimeQuotes, R.string.bedtime_quots26, R.string.bedtime_quots27);
                                                                                                                                                                                                        StringLists.addStrings(this, R.string.bedtime_quots28, bedtimeQuotes, R.string.bedtime_quots29, R.string.bedtime_quots30);
                                                                                                                                                                                                        StringLists.addStrings(this, R.string.wakeup_quots1, wakeupQuotes, R.string.wakeup_quots2, R.string.wakeup_quots3);
                                                                                                                                                                                                        StringLists.addStrings(this, R.string.wakeup_quots4, wakeupQuotes, R.string.wakeup_quots5, R.string.wakeup_quots6);
                                                                                                                                                                                                        StringLists.addStrings(this, R.string.wakeup_quots7, wakeupQuotes, R.string.wakeup_quots8, R.string.wakeup_quots9);
                                                                                                                                                                                                        StringLists.addStrings(this, R.string.wakeup_quots10, wakeupQuotes, R.string.wakeup_quots11, R.string.wakeup_quots12);
                                                                                                                                                                                                        StringLists.addStrings(this, R.string.wakeup_quots13, wakeupQuotes, R.string.wakeup_quots14, R.string.wakeup_quots15);
                                                                                                                                                                                                        StringLists.addStrings(this, R.string.wakeup_quots16, wakeupQuotes, R.string.wakeup_quots17, R.string.wakeup_quots18);
                                                                                                                                                                                                        StringLists.addStrings(this, R.string.wakeup_quots19, wakeupQuotes, R.string.wakeup_quots20, R.string.wakeup_quots21);
                                                                                                                                                                                                        StringLists.addStrings(this, R.string.wakeup_quots22, wakeupQuotes, R.string.wakeup_quots23, R.string.wakeup_quots24);
                                                                                                                                                                                                        StringLists.addStrings(this, R.string.wakeup_quots25, wakeupQuotes, R.string.wakeup_quots26, R.string.wakeup_quots27);
                                                                                                                                                                                                        StringLists.addStrings(this, R.string.wakeup_quots28, wakeupQuotes, R.string.wakeup_quots29, R.string.wakeup_quots30);
                                                                                                                                                                                                        // Shows the loading shimmer in the ad area of the
                                                                                                                                                                                                        // sub-layout that matches source, so the ad slot has
                                                                                                                                                                                                        // a placeholder until an ad view replaces it. A null
                                                                                                                                                                                                        // source uses the alarm layout.
                                                                                                                                                                                                        if(source!=null){
                                                                                                                                                                                                            if (source.equals("alarm")) {
                                                                                                                                                                                                                ((NativeShimmerBinding) ((AlarmTriggerBinding) binding.alarmLayout).layoutShimmerView).shimmerLayout.setVisibility(View.VISIBLE);
                                                                                                                                                                                                            } else if (source.equals("reminder")) {
                                                                                                                                                                                                                ((NativeShimmerBinding) ((ReminderTriggerBinding) binding.reminderLayout).layoutShimmerView).shimmerLayout.setVisibility(View.VISIBLE);
                                                                                                                                                                                                            } else if (source.equals("BedTime")) {
                                                                                                                                                                                                                ((BedtimeTriggerBinding) binding.bedtimeLayout).layoutShimmerView.shimmerLayout.setVisibility(View.VISIBLE);
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }else{
                                                                                                                                                                                                            ((NativeShimmerBinding) ((AlarmTriggerBinding) binding.alarmLayout).layoutShimmerView).shimmerLayout.setVisibility(View.VISIBLE);
                                                                                                                                                                                                        }
                                                                                                                                                                                                        // The AppLovin path runs when its ready flag is
                                                                                                                                                                                                        // already set; otherwise the Google ad path runs.
                                                                                                                                                                                                        if (StartApplication.isApplovinReady) {
                                                                                                                                                                                                            loadAppLovinNativeAd();
                                                                                                                                                                                                        } else {
                                                                                                                                                                                                            loadNative();
                                                                                                                                                                                                        }
                                                                                                                                                                                                        // init runs after the ad request is sent, and before
                                                                                                                                                                                                        // the update receiver and the click and swipe
                                                                                                                                                                                                        // listeners are attached.
                                                                                                                                                                                                        init();

                                                                                                                                                                                                        // Local snooze-countdown and view-update broadcasts
                                                                                                                                                                                                        // reach updateReceiver only from this point on.
                                                                                                                                                                                                        IntentFilter filter = new IntentFilter();
                                                                                                                                                                                                        filter.addAction("UPDATE_SNOOZE_COUNTDOWN");
                                                                                                                                                                                                        filter.addAction("UPDATE_VIEWS_TA");
                                                                                                                                                                                                        LocalBroadcastManager.getInstance(activity).registerReceiver(updateReceiver, filter);

                                                                                                                                                                                                        ((TextView) ((AlarmTriggerBinding) binding.alarmLayout).dismissBtn).setOnClickListener(new AlarmTriggerClickListener(this, 0));
                                                                                                                                                                                                        ((BedtimeTriggerBinding) binding.bedtimeLayout).btnDismiss.setOnClickListener(new AlarmTriggerClickListener(this, 1));
                                                                                                                                                                                                        ((TextView) ((ReminderTriggerBinding) binding.reminderLayout).tvDismiss).setOnClickListener(new AlarmTriggerClickListener(this, 2));

                                                                                                                                                                                                        ((SwipeAnimButton) ((AlarmTriggerBinding) binding.alarmLayout).swipeBtn).setOnSwipeAnimationListener(new SwipeAnimationListener(this,5));

                                                                                                                                                                                                        ((BedtimeTriggerBinding) binding.bedtimeLayout).tvSnooze.setOnClickListener(new AlarmTriggerClickListener(this, 3));
                                                                                                                                                                                                        // Reaching this point means every lookup succeeded
                                                                                                                                                                                                        // and the listeners above are set, so the throw
                                                                                                                                                                                                        // below is skipped.
                                                                                                                                                                                                        return;
                                                                                                                                                                                                    }
                                                                                                                                                                                                    // From here outward, each else branch records the id
                                                                                                                                                                                                    // whose lookup failed, starting with the reminder
                                                                                                                                                                                                    // sub-layout.
                                                                                                                                                                                                    missingId = R.id.tvDismiss;
                                                                                                                                                                                                } else {
                                                                                                                                                                                                    missingId = R.id.timeOfAlarm;
                                                                                                                                                                                                }
                                                                                                                                                                                            } else {
                                                                                                                                                                                                missingId = R.id.layoutShimmerView;
                                                                                                                                                                                            }
                                                                                                                                                                                        } else {
                                                                                                                                                                                            missingId = R.id.layoutAds;
                                                                                                                                                                                        }
                                                                                                                                                                                    } else {
                                                                                                                                                                                        missingId = R.id.icon_reminder;
                                                                                                                                                                                    }
                                                                                                                                                                                } else {
                                                                                                                                                                                    missingId = R.id.exitPreview;
                                                                                                                                                                                }
                                                                                                                                                                            } else {
                                                                                                                                                                                missingId = R.id.dayOfAlarm;
                                                                                                                                                                            }
                                                                                                                                                                        } else {
                                                                                                                                                                            missingId = R.id.alarmName;
                                                                                                                                                                        }
                                                                                                                                                                    } else {
                                                                                                                                                                        missingId = R.id.ad_view_container;
                                                                                                                                                                    }
                                                                                                                                                                } else {
                                                                                                                                                                    missingId = R.id.layout_reminder;
                                                                                                                                                                }
                                                                                                                                                            } else {
                                                                                                                                                                missingId = R.id.tvSnooze;
                                                                                                                                                            }
                                                                                                                                                        } else {
                                                                                                                                                            missingId = R.id.tvBedtimeTitle;
                                                                                                                                                        }
                                                                                                                                                    } else {
                                                                                                                                                        missingId = R.id.tvBedtimeName;
                                                                                                                                                    }
                                                                                                                                                } else {
                                                                                                                                                    missingId = R.id.timeOfAlarm;
                                                                                                                                                }
                                                                                                                                            } else {
                                                                                                                                                missingId = R.id.space3;
                                                                                                                                            }
                                                                                                                                        } else {
                                                                                                                                            missingId = R.id.space2;
                                                                                                                                        }
                                                                                                                                    } else {
                                                                                                                                        missingId = R.id.space;
                                                                                                                                    }
                                                                                                                                } else {
                                                                                                                                    missingId = R.id.snoozeTimer;
                                                                                                                                }
                                                                                                                            } else {
                                                                                                                                missingId = R.id.snoozeTimeMin;
                                                                                                                            }
                                                                                                                        } else {
                                                                                                                            missingId = R.id.rl_bedtime;
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        missingId = R.id.layoutShimmerView;
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    missingId = R.id.layoutAds;
                                                                                                                }
                                                                                                            } else {
                                                                                                                missingId = R.id.dayOfAlarm;
                                                                                                            }
                                                                                                        } else {
                                                                                                            missingId = R.id.cl_wakeup_time;
                                                                                                        }
                                                                                                    } else {
                                                                                                        missingId = R.id.cl_bedtime;
                                                                                                    }
                                                                                                } else {
                                                                                                    missingId = R.id.btnDismiss;
                                                                                                }
                                                                                            } else {
                                                                                                missingId = R.id.anim_sun;
                                                                                            }
                                                                                        } else {
                                                                                            missingId = R.id.anim_bedtime;
                                                                                        }
                                                                                    } else {
                                                                                        missingId = R.id.afterSnoozeLayout;
                                                                                    }
                                                                                } else {
                                                                                    missingId = R.id.ad_view_container;
                                                                                }
                                                                            } else {
                                                                                // The bedtime sub-layout root itself was not found
                                                                                // under the activity root.
                                                                                missingId = R.id.layout_bedtime;
                                                                            }
                                                                        } else {
                                                                            missingId = R.id.timeOfAlarm;
                                                                        }
                                                                    } else {
                                                                        missingId = R.id.swipeBtn;
                                                                    }
                                                                } else {
                                                                    missingId = R.id.snoozeTimer;
                                                                }
                                                            } else {
                                                                missingId = R.id.snoozeTimeMin;
                                                            }
                                                        } else {
                                                            missingId = R.id.rlAnim;
                                                        }
                                                    } else {
                                                        missingId = R.id.lottieAnimation_alarm_snooze;
                                                    }
                                                } else {
                                                    missingId = R.id.lottieAnimation_alarm_clock;
                                                }
                                            } else {
                                                missingId = R.id.layoutShimmerView;
                                            }
                                        } else {
                                            missingId = R.id.layoutAds;
                                        }
                                    } else {
                                        missingId = R.id.exitPreview;
                                    }
                                } else {
                                    missingId = R.id.dismissBtn;
                                }
                            } else {
                                missingId = R.id.dayOfAlarm;
                            }
                        } else {
                            missingId = R.id.alarmTitle;
                        }
                    } else {
                        missingId = R.id.alarmName;
                    }
                } else {
                    missingId = R.id.afterSnoozeLayout;
                }
            } else {
                // The alarm sub-layout exists but its first child is missing. If layout_alarm
                // itself is missing, missingId keeps its initial value.
                missingId = R.id.ad_view_container;
            }
        }
        // The message names only the id. Ids such as timeOfAlarm, dayOfAlarm and layoutAds repeat
        // across the three sub-layouts, so it does not say which sub-layout lacked the view.
        // Creation stops here and the activity never shows.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        // Only previews stop the shared player here. When a real trigger is destroyed,
        // StartApplication.mediaPlayer is left as it is.
        if (fromActivity != null && fromActivity.equals("AlarmAddActivity")) {
            stopMediaPlayer();
        } else if (fromActivity != null && (fromActivity.equals("ReminderActivity") || fromActivity.equals(ReminderFragment.class.getSimpleName()))) {
            stopMediaPlayer();
        }
        super.onDestroy();
        // Both receivers registered in onCreate are unregistered here.
        if (applovinReceiver != null) {
            // Both local receivers registered in onCreate are removed through the same
            // LocalBroadcastManager instance.
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(applovinReceiver);
        }
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(updateReceiver);
        // A closed reminder screen no longer dismisses or silences anything when its time is up.
        if (reminderTimer != null) {
            reminderTimer.cancel();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The listener is dropped while paused and registered again in onResume under the same
        // condition that init uses. That keeps sensorManager set whenever these calls run.
        if (source != null && source.equals("reminder") && StartApplication.getInstance().isDeviceFlipAction()) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The first onResume follows init, which has already registered the same listener for the
        // same sensor.
        if (source != null && source.equals("reminder") && StartApplication.getInstance().isDeviceFlipAction()) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        // Face-down check: the accelerometer's z value includes gravity, so a reading below -9.8
        // m/s² means the screen faces the floor.
        if (source != null && source.equals("reminder") && StartApplication.getInstance().isDeviceFlipAction() && sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float zDir = sensorEvent.values[2];
            if (zDir < -9.8) {
                // A reminder preview only shows a toast, stops the tone and closes. A real
                // reminder trigger goes through the full dismiss.
                if (fromActivity != null && (fromActivity.equals("ReminderActivity") || fromActivity.equals(ReminderFragment.class.getSimpleName()))) {
                    HelperUtil.toast(activity, getString(R.string._dismiss));
                    stopMediaPlayer();
                    finish();
                } else {
                    dismiss();
                }
            }
        }
    }

    /**
     * Required by SensorEventListener; accuracy changes need no action.
     */
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * With "volume control by volume key" on, the volume keys change the alarm stream (the one the
     * alarm editor's volume bar sets); with it off, the ringing screen takes no volume change.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than volume up and down keep their normal handling.
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return super.onKeyDown(keyCode, event);
        }
        // ADJUST_RAISE and ADJUST_LOWER move the alarm stream one step, and FLAG_SHOW_UI shows the
        // system volume panel.
        if (StartApplication.getInstance().getVolumeControlByVolumeKey()) {
            ((AudioManager) getSystemService(AUDIO_SERVICE)).adjustStreamVolume(AudioManager.STREAM_ALARM,
                    keyCode == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        }
        // Returning true consumes both volume keys in every case, so the system does not apply
        // them to any other stream while this screen has focus.
        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // isVisible is static, so the flag belongs to the class. It is set here and cleared in
        // onStop.
        isVisible = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        isVisible = false;
        // Previews stop their sound and close as soon as they leave the screen. A real trigger
        // keeps its player running after onStop.
        if (fromActivity != null && fromActivity.equals("AlarmAddActivity")) {
            stopMediaPlayer();
            finish();
        } else if (fromActivity != null && (fromActivity.equals("ReminderActivity") || fromActivity.equals(ReminderFragment.class.getSimpleName()))) {
            stopMediaPlayer();
            finish();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The system can drop the immersive flags when the bars are shown, so they are applied
        // again each time focus returns. IMMERSIVE_STICKY lets a swipe reveal the bars briefly
        // without clearing the flags.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Registers the template's views with the NativeAdView, copies the ad's assets into them and
     * binds the ad last. A missing body or call to action becomes INVISIBLE and keeps its space; a
     * missing icon becomes GONE. The template ids must hold a MediaView, TextViews, a Button and
     * an ImageView for these casts.
     */
    public final void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // The media view shows the ad's image or video content and is required by the native ad
        // format.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            // GONE removes the icon's space, unlike the INVISIBLE used for the body and the call
            // to action.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // setNativeAd comes after every asset view has been registered and filled, so the SDK
        // tracks impressions and clicks on the registered views.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Starts the alarm vibration only when vibrate is true and the device has a vibrator. Any
     * earlier vibration is cancelled first, and the new Vibrator is stored in
     * VibrationHolder.vibrator, the shared slot.
     */
    public void setVibration() {
        Log.e("TAG", "setVibration");
        if (vibrate) {
            VibrationHolder.cancelVibration();
            Vibrator vibrator = VibrationHolder.vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // pause/vibrate durations in ms, each paired with an amplitude
            long[] sequentialPattern = { 500, 1000, 500, 2000, 500, 3000, 500, 500 };
            // Example: one pass lasts 500+1000+500+2000+500+3000+500+500 = 8500 ms. Each 0
            // amplitude is a pause, and the vibrating steps use 128, 255, 64 and 255 on the 1..255
            // scale. Both arrays must stay the same length.
            int[] amplitudes = { 0, 128, 0, 255, 0, 64, 0, 255 };
            if (vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Amplitudes are passed only to devices that can vary vibration strength;
                    // other devices get the timings alone.
                    if (vibrator.hasAmplitudeControl()) {
                        vibrator.vibrate(PlatformCalls.waveformWithAmplitudes(sequentialPattern, amplitudes),
                                new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build());
                    } else {
                        vibrator.vibrate(PlatformCalls.waveform(sequentialPattern),
                                new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build());
                    }
                } else {
                    // Before API 26 the pattern alternates off and on, starting with the 500 ms
                    // delay. Amplitudes are ignored, and repeat index 0 loops the whole pattern
                    // until it is cancelled.
                    vibrator.vibrate(sequentialPattern, 0);
                }
            }
        }
    }
}
