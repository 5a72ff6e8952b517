/*
 * Application class that sets up shared process-wide state and serves as the app's settings store.
 * onCreate runs once per process. It records itself and the application context in statics,
 * registers lifecycle tracking, and opens the app's SharedPreferences with a single shared Editor.
 * It then registers four notification channels on API 26 and later and starts a background startup
 * task. Most other members read or write one preference key, storing simple values directly and
 * objects as Gson JSON, so they all depend on onCreate having run first.
 */
package com.teldatix.clockreminder.Utils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Vibrator;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.lifecycle.ProcessLifecycleOwner;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;
import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.AppLifecycleTracker;
import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.Model.StringPair;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.callerInfo.work_scheduler.PhoneStateReceiver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import effects.PlatformCalls;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Keep
public class StartApplication extends MultiDexApplication {

    public static NotificationManager notificationManager;
    /**
     * Read as an Android vibration pattern (initial delay, then alternating on and off
     * milliseconds), it starts immediately with ten 500 ms pulses separated by nine 1000 ms gaps,
     * 14000 ms per pass.
     */
    public final static long[] vibrationPattern = {0, 500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000, 500, 1000, 500};
    public static Vibrator vibrator;
    public static MediaPlayer mediaPlayer;
    /**
     * Each ID and name pair becomes one notification channel in onCreate. IDs must stay distinct,
     * because registering a second channel under an existing ID only renames the first.
     */
    public static String CHANNEL_ID = "93";
    public static String CHANNEL_NAME = "AlarmChannel";
    public static String NEXT_ALARM_CHANNEL_ID = "94";
    public static String NEXT_ALARM_CHANNEL_NAME = "NextAlarm";
    public static String TIMER_CHANNEL_ID = "95";
    public static String TIMER_CHANNEL_NAME = "Timer Notification";
    public static String STOPWATCH_CHANNEL_ID = "96";
    public static String STOPWATCH_CHANNEL_NAME = "Stopwatch Notification";
    public static ArrayList<Integer> nIDs = new ArrayList<>();
    public static Context context;
    public static StartApplication startApp;
    public static PhoneStateReceiver phoneStateReceiver;
    /**
     * sharedPreferences and editor stay null until onCreate runs, so every getter and setter here
     * throws NullPointerException if called earlier.
     */
    public static SharedPreferences sharedPreferences;
    /**
     * One Editor serves every setter. Each setter applies or commits right after its put, so no
     * edit is left pending in it for another caller to write.
     */
    public static SharedPreferences.Editor editor;
    public static boolean isNewTimerAdded;
    public static boolean isAlreadyPopup = false;
    public static MaxAdView bannerAdView;
    public static MaxAd mainBannerAds = null;
    public static boolean isApplovinReady = false;
    public static MainActivity activity;
    /**
     * Count of started but not yet stopped activities, raised and lowered by the kind 0 lifecycle
     * dispatcher on start and stop.
     */
    static int activeActivities = 0;
    /**
     * Set on create and resume and cleared on destroy by the dispatcher. It is null before any
     * activity is created and after the current one is destroyed.
     */
    public Activity currentActivity;

    /**
     * Only reliable after onCreate. Called earlier, it constructs a separate object with no base
     * context, which onCreate later replaces with the real application.
     */
    public static StartApplication getInstance() {
        if (startApp == null) {
            startApp = new StartApplication();
        }
        return startApp;
    }

    /**
     * Returns null when no tone has been saved, since Gson yields null for a null JSON string; all
     * four tone getters behave this way.
     */
    public static StringPair getAlarmTone() {
        String json = sharedPreferences.getString("alarm_tone", null);
        Gson gson = new Gson();
        return gson.fromJson(json, StringPair.class);
    }

    public static StringPair getBedtimeTone() {
        String json = sharedPreferences.getString("bedtime_tone", null);
        Gson gson = new Gson();
        return gson.fromJson(json, StringPair.class);
    }

    public static StringPair getReminderTone() {
        String json = sharedPreferences.getString("reminder_tone", null);
        Gson gson = new Gson();
        return gson.fromJson(json, StringPair.class);
    }

    public static StringPair getTimerTone() {
        String json = sharedPreferences.getString("timer_tone", null);
        Gson gson = new Gson();
        return gson.fromJson(json, StringPair.class);
    }

    /**
     * 0 when no trigger time has been saved.
     */
    public static long getTriggerMillis() {
        return sharedPreferences.getLong("trigger_millis", 0);
    }

    public static void setTriggerMillis(long triggerMillis) {
        StartApplication.editor.putLong("trigger_millis", triggerMillis).apply();
    }

    /**
     * True while at least one activity is started. It turns false only after the last one stops,
     * for example on pressing Home.
     */
    public static boolean isAppInForeground() {
        return activeActivities > 0;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // MultiDex.install runs in attachBaseContext, before onCreate loads any class that may
        // live in a secondary dex.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The singleton is this application, so its context-based methods work.
        startApp = this;
        StartApplication.context = getApplicationContext();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleTracker());
        // Registering here, before any activity exists, lets the dispatcher see the first
        // activity's create and start, so the counter and currentActivity begin correct.
        registerActivityLifecycleCallbacks(new ActivityLifecycleDispatcher(this, 0));

        // The preference file is named after the app_name string, so changing or translating that
        // string opens a different, empty file and every setting falls back to its default.
        sharedPreferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        editor = sharedPreferences.edit();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Channels exist only from API 26, so older versions skip this block. Registering an
        // existing ID again on later launches keeps the user's settings for that channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            PlatformCalls.prepare();
            NotificationChannel channel = PlatformCalls.createChannel(CHANNEL_ID, CHANNEL_NAME);
            notificationManager.createNotificationChannel(channel);

            PlatformCalls.prepare();
            NotificationChannel timerChannel = PlatformCalls.createChannel(TIMER_CHANNEL_ID, TIMER_CHANNEL_NAME);
            notificationManager.createNotificationChannel(timerChannel);

            PlatformCalls.prepare();
            NotificationChannel stopwatchChannel = PlatformCalls.createChannel(STOPWATCH_CHANNEL_ID, STOPWATCH_CHANNEL_NAME);
            notificationManager.createNotificationChannel(stopwatchChannel);

            PlatformCalls.prepare();
            NotificationChannel nextAlarmChannel = PlatformCalls.createChannel(NEXT_ALARM_CHANNEL_ID, NEXT_ALARM_CHANNEL_NAME);
            notificationManager.createNotificationChannel(nextAlarmChannel);
        }

        // The startup task runs on its own thread so onCreate does not wait for it. shutdown lets
        // that one queued task finish and then ends the thread.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new StartupTask(this));
        executorService.shutdown();
    }

    public boolean playOnSpeaker() {
        return sharedPreferences.getBoolean("play_on_speaker", true);
    }

    public int getDenyCount() {
        return sharedPreferences.getInt("DENY", 0);
    }

    /**
     * commit writes synchronously before returning, unlike the apply used by most setters; the
     * category counters below also use commit.
     */
    public void setDenyCount(int denyCount) {
        editor.putInt("DENY", denyCount).commit();
    }

    public void setPlayOnSpeaker(boolean isPlay) {
        editor.putBoolean("play_on_speaker", isPlay).apply();
    }

    public boolean isDeviceFlipAction() {
        return sharedPreferences.getBoolean("device_flip_action", false);
    }

    public void setDeviceFlipAction(boolean isAction) {
        editor.putBoolean("device_flip_action", isAction).apply();
    }

    public boolean getVolumeControlByVolumeKey() {
        return sharedPreferences.getBoolean("volume_control", true);
    }

    public void setVolumeControlByVolumeKey(boolean isVolume) {
        editor.putBoolean("volume_control", isVolume).apply();
    }

    public boolean getDismissB4_60Min() {
        return sharedPreferences.getBoolean("dismiss_b4_60_min", false);
    }

    public void setDismissB4_60Min(boolean isDismiss) {
        editor.putBoolean("dismiss_b4_60_min", isDismiss).apply();
    }

    public boolean getFirstRun() {
        return sharedPreferences.getBoolean("first_run", true);
    }

    public void setFirstRun(boolean isRun) {
        editor.putBoolean("first_run", isRun).apply();
    }

    public boolean get24HourFormat() {
        return sharedPreferences.getBoolean("format_24_hour", false);
    }

    public void set24HourFormat(boolean set24HourFormat) {
        editor.putBoolean("format_24_hour", set24HourFormat).apply();
    }

    /**
     * Default 15; the lead time in minutes before bedtime (the bedtime dialog offers 10, 15, 20
     * and 30).
     */
    public int getBeforeTime() {
        return sharedPreferences.getInt("before_15min_notification", 15);
    }

    public void setBeforeTime(int minutes) {
        editor.putInt("before_15min_notification", minutes).apply();
    }

    public boolean getShowStopwatchNotification() {
        return sharedPreferences.getBoolean("stopwatch_notification", true);
    }

    public void setShowStopwatchNotification(boolean isStopwatch) {
        editor.putBoolean("stopwatch_notification", isStopwatch).apply();
    }

    public long getStopwatchRunningTime() {
        return sharedPreferences.getLong("runningTime", 0);
    }

    public void setStopwatchRunningTime(long runningTime) {
        editor.putLong("runningTime", runningTime).apply();
    }

    public boolean keepStopwatchScreenOn() {
        return sharedPreferences.getBoolean("stop_watch_screen_on", true);
    }

    public void setKeepStopwatchScreenOn(boolean keepOn) {
        editor.putBoolean("stop_watch_screen_on", keepOn).apply();
    }

    public boolean keepTimerScreenOn() {
        return sharedPreferences.getBoolean("timer_screen_on", true);
    }

    public void setKeepTimerScreenOn(boolean keepOn) {
        editor.putBoolean("timer_screen_on", keepOn).apply();
    }

    public boolean getShowAlarmOnLockScreen() {
        return sharedPreferences.getBoolean("show_alarm_on_lock_screen", true);
    }

    public void setShowAlarmOnLockScreen(boolean show) {
        editor.putBoolean("show_alarm_on_lock_screen", show).apply();
    }

    public boolean getShowTimerNotification() {
        return sharedPreferences.getBoolean("show_timer_notification", true);
    }

    public void setShowTimerNotification(boolean isShow) {
        editor.putBoolean("show_timer_notification", isShow).apply();
    }

    /**
     * -1 means no position has been saved.
     */
    public int getTimerNotificationPosition() {
        return sharedPreferences.getInt("position", -1);
    }

    public void setTimerNotificationPosition(int position) {
        editor.putInt("position", position).apply();
    }

    /**
     * Slots 0, 1 and 2 each have their own key and default. Any other index returns the slot 0
     * default text without reading preferences, so getPresetTimer(3) gives 00:01:00 even if slot 0
     * was changed.
     */
    public String getPresetTimer(int i) {
        if (i == 0) {
            return sharedPreferences.getString("one_minute_timer", "00:01:00");
        }
        if (i == 1) {
            return sharedPreferences.getString("ten_minute_timer", "00:10:00");
        }
        if (i == 2) {
            return sharedPreferences.getString("thirty_minute_timer", "00:30:00");
        }
        return "00:01:00";
    }

    /**
     * Indices other than 0, 1 and 2 are ignored and nothing is stored.
     */
    public void setPresetTimer(String time, int pos) {
        if (pos == 0) {
            editor.putString("one_minute_timer", time).apply();
        }
        if (pos == 1) {
            editor.putString("ten_minute_timer", time).apply();
        }
        if (pos == 2) {
            editor.putString("thirty_minute_timer", time).apply();
        }
    }

    /**
     * Saved as Gson JSON. A null pair becomes the text null, which reads back as null, the same as
     * never having saved one.
     */
    public void setAlarmTone(StringPair pair) {
        Gson gson = new Gson();

        editor.putString("alarm_tone", gson.toJson(pair)).apply();
    }

    public void setBedtimeTone(StringPair pair) {
        Gson gson = new Gson();
        editor.putString("bedtime_tone", gson.toJson(pair)).apply();
    }

    public void setReminderTone(StringPair pair) {
        Gson gson = new Gson();
        editor.putString("reminder_tone", gson.toJson(pair)).apply();
    }

    public void setTimerTone(StringPair pair) {
        Gson gson = new Gson();
        editor.putString("timer_tone", gson.toJson(pair)).apply();
    }

    public int getSilentAfter() {
        return sharedPreferences.getInt("reminder_silent_after", 10);
    }

    public void setSilentAfter(int silentAfter) {
        editor.putInt("reminder_silent_after", silentAfter).apply();
    }

    /**
     * Returns a fresh empty list when nothing is stored. The TypeToken subclass carries the
     * generic type, so Gson builds StringPair elements rather than generic maps.
     */
    public ArrayList<StringPair> getSoundList() {
        String json = sharedPreferences.getString("sound_list", null);
        if (json != null) {
            Type type = new TypeToken<ArrayList<StringPair>>() {
            }.getType();
            return new Gson().fromJson(json, type);
        }
        return new ArrayList<>();
    }

    public void saveSoundList(ArrayList<StringPair> pairArrayList) {
        Gson gson = new Gson();
        String json = gson.toJson(pairArrayList);
        editor.putString("sound_list", json).apply();
    }

    /**
     * Per-category counters default to 0 and are written with commit, so each set reaches disk
     * before it returns.
     */
    public static int getEventCount() {
        return StartApplication.sharedPreferences.getInt("category_events", 0);

    }

    public static void setEventCount(int count) {
        StartApplication.editor.putInt("category_events", count).commit();
    }

    public static int getExerciseCount() {
        return StartApplication.sharedPreferences.getInt("category_exercise", 0);
    }

    public static void setExerciseCount(int count) {
        StartApplication.editor.putInt("category_exercise", count).commit();
    }

    public static int getImportantCount() {
        return StartApplication.sharedPreferences.getInt("category_important", 0);
    }

    public static void setImportantCount(int count) {
        StartApplication.editor.putInt("category_important", count).commit();
    }

    public static int getMealCount() {
        return StartApplication.sharedPreferences.getInt("category_meal", 0);
    }

    public static void setMealCount(int count) {
        StartApplication.editor.putInt("category_meal", count).commit();
    }

    public static int getBirthdayCount() {
        return StartApplication.sharedPreferences.getInt("category_birthday", 0);
    }

    public static void setBirthdayCount(int count) {
        StartApplication.editor.putInt("category_birthday", count).commit();
    }

    public static int getMedicineCount() {
        return StartApplication.sharedPreferences.getInt("category_medicine", 0);
    }

    public static void setMedicineCount(int count) {
        StartApplication.editor.putInt("category_medicine", count).commit();
    }

    public static int getDatesCount() {
        return StartApplication.sharedPreferences.getInt("category_dates", 0);
    }

    public static void setDatesCount(int count) {
        StartApplication.editor.putInt("category_dates", count).commit();
    }

    /**
     * The instance getter and the static setter share the show_next_alarm key, which defaults to
     * false.
     */
    public boolean getShowNextAlarm() {
        return sharedPreferences.getBoolean("show_next_alarm", false);
    }

    public static void setShowNextAlarm(boolean isShow) {
        editor.putBoolean("show_next_alarm", isShow).apply();
    }

    public static void setSnoozeAlarmModelSF(AlarmListModel alarmListModel) {
        Gson gson = new Gson();

        String json = gson.toJson(alarmListModel);
        editor.putString("snooze_alarm_model", json).apply();
    }

    /**
     * Null when no snooze model has been saved.
     */
    public static AlarmListModel getSnoozeAlarmModelSF() {
        String json = sharedPreferences.getString("snooze_alarm_model", null);
        Gson gson = new Gson();

        return gson.fromJson(json, AlarmListModel.class);
    }

    public static boolean getAutoStart() {
        return sharedPreferences.getBoolean(HelperUtil.AUTO_START, false);
    }

    public static void setAutoStart(boolean isAutoStart) {
        editor.putBoolean(HelperUtil.AUTO_START, isAutoStart).apply();
    }

    /**
     * -1 when no index has been saved.
     */
    public static int getIndexOfFullScreenTimer() {

        return sharedPreferences.getInt("index_of_fullscreen", -1);

    }

    public static void setIndexOfFullScreenTimer(int position) {

        editor.putInt("index_of_fullscreen", position).apply();

    }

    /**
     * Each call builds a new view for the home banner ad unit and replaces the static
     * bannerAdView. Auto-refresh is stopped before loadAd, and the view's height is the
     * banner_before_load_height dimension converted to pixels.
     */
    public void loadBanner() {

        bannerAdView = new MaxAdView(getString(R.string.max_home_banner), this);
        int heightPx = getResources().getDimensionPixelSize(R.dimen.banner_before_load_height);
        bannerAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
        bannerAdView.stopAutoRefresh();
        bannerAdView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));

        bannerAdView.setListener(new BannerAdListener(this, 0));
        bannerAdView.loadAd();
    }
}
