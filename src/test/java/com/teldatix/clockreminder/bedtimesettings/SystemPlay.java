package com.teldatix.clockreminder.bedtimesettings;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;

import com.teldatix.clockreminder.Activity.AlarmTriggerActivity;
import com.teldatix.clockreminder.AppTest;
import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.HelperUtil;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Base of this area's tests: it plays the parts of the system the app relies on. AlarmManager
 * fires a scheduled PendingIntent; services the app starts are created and stopped and listed by
 * ActivityManager; activities it starts are shown. The alarm receiver works on its own threads,
 * so {@link #until} runs the main looper while they finish.
 */
public abstract class SystemPlay extends AppTest {
    protected static final int[] ONCE = {0, 0, 0, 0, 0, 0, 0};
    protected static final int[] EVERYDAY = {1, 1, 1, 1, 1, 1, 1};
    protected static final long MINUTE = 60 * 1000L;
    protected static final long DAY = 24 * 60 * MINUTE;

    protected Application app;
    protected ClockDatabase db;
    /** Services the app started that are still running, by class name. */
    protected final Map<String, ServiceController<?>> services = new LinkedHashMap<>();

    @Before
    public void resetSystem() {
        app = RuntimeEnvironment.getApplication();
        clearRingState();
        ShadowSettings.setCanDrawOverlays(true);
        db = ClockDatabase.getInstance(app);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void clearRingState() {
        StartApplication.nIDs.clear();
        StartApplication.mediaPlayer = null;
        if (AlarmNotiService.snoozeTimer != null) {
            AlarmNotiService.snoozeTimer.cancel();
        }
        AlarmNotiService.snoozeTimer = null;
        AlarmNotiService.serviceRunning = false;
    }

    /** A moment ago, never on a Sunday (the last day of the app's week). */
    protected static long justNow() {
        long millis = System.currentTimeMillis() - 1000;
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        return day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? millis - DAY : millis;
    }

    protected ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** The alarm scheduled with this notification id (id + 60 when upcoming), or null. */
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

    /**
     * The system fires the alarm's PendingIntent. Rescheduling cancels first: the cancel asks for
     * the same PendingIntent with FLAG_UPDATE_CURRENT and a "cancel_alarm" extra; the next request
     * replaces those extras on a device, while Robolectric merges them, so the stale extra is
     * dropped here as the device would.
     */
    protected void fire(int id) throws Exception {
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled(id, false);
        assertNotNull("nothing scheduled for " + id, alarm);
        shadowOf(alarm.operation).getSavedIntent().removeExtra("cancel_alarm");
        alarm.operation.send();
    }

    protected AlarmTriggerActivity ringAlarm(int id) throws Exception {
        fire(id);
        until(() -> AlarmTriggerActivity.instance != null && !AlarmTriggerActivity.instance.isFinishing());
        return AlarmTriggerActivity.instance;
    }

    /**
     * A bedtime (or wake-up) row as the editor stores it, on, set for the minute that has just
     * begun, scheduled as the editor schedules a new row. The app reads the wall clock, so an
     * alarm that is firing now is one set a moment ago.
     */
    protected AlarmListModel storeJustNow(boolean bedtime, int[] days) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(justNow());
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        ContentValues row = new ContentValues();
        row.put("ID", bedtime ? 1001 : 1002);
        row.put("ALARM_NAME", app.getString(bedtime ? R.string._bedtime1 : R.string._wake_up1));
        row.put("ALARM_MILLIS", time.getTimeInMillis());
        row.put("AP_PM", app.getString(time.get(Calendar.AM_PM) == Calendar.AM ? R.string.am : R.string.pm));
        row.put("DAYS", Arrays.toString(days));
        row.put("ON_OFF", "ON");
        row.put("VIBRATE", true);
        row.put("REPEAT", -1);
        db.database.insert("BED_WAKEUP_TABLE", null, row);
        AlarmListModel stored = db.getBedWakeupAlarmByType(bedtime ? 0 : 1);
        HelperUtil.insertBedWakeUpTimeAlarm(stored, bedtime ? 0 : 1, app, false);
        return stored;
    }

    protected AlarmNotiService alarmService() {
        ServiceController<?> controller = services.get(AlarmNotiService.class.getName());
        return controller == null ? null : (AlarmNotiService) controller.get();
    }

    protected NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Runs the main looper, with the services and activities the app asks for, until the condition holds. */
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

    /** Runs the main looper forward by this much time. */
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
                controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            services.put(name, controller);
        }
        controller.withIntent(intent).startCommand(0, 1);
    }

    /** ActivityManager lists the services that run (HelperUtil.isMyServiceRunning reads it). */
    protected void listRunningServices() {
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (String name : services.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, name);
            running.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
    }
}
