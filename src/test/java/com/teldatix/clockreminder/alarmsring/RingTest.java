package com.teldatix.clockreminder.alarmsring;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.teldatix.clockreminder.AppTest;
import com.teldatix.clockreminder.Activity.AlarmTriggerActivity;
import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.Utils.ClockDatabase;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.service.AlarmNotiService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Base of the ringing-alarm tests. It plays the parts of the system that the app relies on: the
 * AlarmManager fires a scheduled PendingIntent, services that the app starts are created and
 * stopped, activities it starts are shown, and the running services are listed by
 * ActivityManager. The app's alarm receiver hands work to worker threads; {@link #until} runs
 * the main looper while those threads finish.
 */
public abstract class RingTest extends AppTest {
    protected static final int[] ONCE = {0, 0, 0, 0, 0, 0, 0};
    protected static final int[] EVERYDAY = {1, 1, 1, 1, 1, 1, 1};
    protected static final long FIVE_MIN = 5 * 60 * 1000L;
    protected static final long DAY = 24 * 60 * 60 * 1000L;

    protected Application app;
    protected ClockDatabase db;
    /** Services the app started that are still running, by class name. */
    protected final Map<String, ServiceController<?>> services = new LinkedHashMap<>();

    @Before
    public void resetRingState() {
        app = RuntimeEnvironment.getApplication();
        clearRingStatics();
        ShadowSettings.setCanDrawOverlays(true);
        // The device's alarm volume is up.
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
        db = ClockDatabase.getInstance(app);
        // The default alarm tone is a playable one-minute sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void clearRingStatics() {
        StartApplication.nIDs.clear();
        StartApplication.mediaPlayer = null;
        if (AlarmNotiService.snoozeTimer != null) {
            AlarmNotiService.snoozeTimer.cancel();
        }
        AlarmNotiService.snoozeTimer = null;
        AlarmNotiService.serviceRunning = false;
    }

    /** Saves an alarm as the editor does (ON, so it is scheduled) and returns the stored row. */
    protected AlarmListModel saveAlarm(String name, long millis, int[] days, long snoozeMillis, int snoozeLimit) {
        AlarmListModel alarm = new AlarmListModel();
        alarm.setAlarmOfName(name);
        alarm.setAlarmTimeInMillis(millis);
        alarm.setAlarmAmPM(app.getString(com.teldatix.clockreminder.R.string.am));
        alarm.setAlarmDays(days);
        alarm.setAlarmOnOff("ON");
        alarm.setAlarmVibrate(true);
        alarm.setAlarmRepeatType(days == ONCE ? 0 : 1);
        alarm.setAlarmSnoozeTime(snoozeMillis);
        alarm.setAlarmSnoozeLimit(snoozeLimit);
        alarm.setAlarmSnooze(snoozeMillis != 0);
        alarm.setAlarmSnoozeCount(snoozeLimit);
        db.insertAlarm(alarm);
        return db.getLastAlarm(false);
    }

    /**
     * A moment ago, the time an alarm that is just firing was set for; never on a Sunday, the
     * last day of the week list, where a one-time alarm's repeat scan does not end.
     */
    protected static long justNow() {
        long millis = System.currentTimeMillis() - 1000;
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        return day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? millis - DAY : millis;
    }

    protected ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** The alarm scheduled under this request id (the alarm's id, or id + 60), or null. */
    protected ShadowAlarmManager.ScheduledAlarm scheduled(int id, boolean upcoming) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getIntExtra("notification_id", -1) == id
                    && intent.getBooleanExtra("before_60min_notification", false) == upcoming) {
                return alarm;
            }
        }
        return null;
    }

    /** The system fires the PendingIntent scheduled for this alarm. */
    protected void fire(int id, boolean upcoming) throws PendingIntent.CanceledException {
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled(id, upcoming);
        assertTrue("nothing scheduled for " + id, alarm != null);
        // FLAG_UPDATE_CURRENT replaces a PendingIntent's extras on Android, but Robolectric merges
        // them, so the cancel_alarm extra of HelperUtil.cancelAlarm's lookup would stay on the
        // alarm set again under the same id. Only setAlarm's intents are ever scheduled.
        shadowOf(alarm.operation).getSavedIntent().removeExtra("cancel_alarm");
        alarm.operation.send();
    }

    /** Fires the alarm and waits for its screen. */
    protected AlarmTriggerActivity ring(int id) throws PendingIntent.CanceledException {
        AlarmTriggerActivity before = AlarmTriggerActivity.instance;
        fire(id, false);
        until(() -> AlarmTriggerActivity.instance != before && !AlarmTriggerActivity.instance.isFinishing());
        return AlarmTriggerActivity.instance;
    }

    /** The app sends this broadcast to itself, as a notification action or a PendingIntent would. */
    protected void send(Intent intent) {
        app.sendBroadcast(intent);
    }

    protected AlarmNotiService alarmService() {
        ServiceController<?> controller = services.get(AlarmNotiService.class.getName());
        return controller == null ? null : (AlarmNotiService) controller.get();
    }

    /** Collects the app's local broadcasts of this action from now on. */
    protected List<Intent> localBroadcasts(String action) {
        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(action));
        return received;
    }

    protected AlarmListModel row(int id) {
        return db.getAlarmById(id, false);
    }

    /** A low-RAM device (Android Q and later), where the alarm comes as a notification only. */
    protected void lowRamDevice() {
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setIsLowRamDevice(true);
    }

    protected NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Runs the main looper, starting and stopping the services and activities the app asks for,
     * until the condition holds (worker threads of the receiver finish meanwhile).
     */
    protected void until(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            step();
            if (condition.getAsBoolean()) {
                step();
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("condition not reached");
    }

    /** Runs the main looper forward by this much app time, as {@link #until} does for each step. */
    protected void runFor(long millis) {
        for (long done = 0; done < millis; done += 1000) {
            step();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(1000, millis - done)));
        }
        step();
    }

    private void step() {
        boolean changed = true;
        while (changed) {
            changed = false;
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent;
            while ((intent = shadowOf(app).getNextStoppedService()) != null) {
                ServiceController<?> controller = services.remove(intent.getComponent().getClassName());
                if (controller != null) {
                    controller.destroy();
                    changed = true;
                }
            }
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                startService(intent);
                changed = true;
            }
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                    runner.start(intent);
                    changed = true;
                }
            }
            listRunningServices();
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<?> controller = services.get(name);
        if (controller == null) {
            try {
                controller = Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(name), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            services.put(name, controller);
        }
        controller.withIntent(intent).startCommand(0, 1);
    }

    private void listRunningServices() {
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (String name : services.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, name);
            running.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
    }

    /** The activity started last that is still showing. */
    protected Activity showing() {
        return runner.showing();
    }
}
