package com.teldatix.clockreminder;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.service.AlarmNotiService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests that play the parts of the system the app relies on. Robolectric only records
 * startService and stopService; here the services are created, given their start commands and
 * destroyed as the system would, and ActivityManager lists the ones that run. AlarmManager fires
 * a scheduled PendingIntent, and activities the app starts are shown. The app's receivers hand
 * work to worker threads; {@link #until} runs the main looper while those threads finish.
 */
public abstract class SystemTest extends AppTest {
    protected static final int[] ONCE = {0, 0, 0, 0, 0, 0, 0};
    protected static final int[] EVERYDAY = {1, 1, 1, 1, 1, 1, 1};
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    protected static final long DAY = 24 * 60 * 60 * 1000L;

    protected Application app;
    /** Services the app started that are still running, by class name. */
    protected final Map<String, ServiceController<?>> services = new LinkedHashMap<>();
    /**
     * Shared by all services and incremented before each command, so ids start at 1 and never
     * repeat within a test.
     */
    private int startId;

    @Before
    public void resetSystemState() {
        app = RuntimeEnvironment.getApplication();
        // Cleared before each test as well as after, since these statics outlive a test and may be
        // left by tests of other classes.
        clearRingStatics();
    }

    @After
    public void clearRingStatics() {
        StartApplication.nIDs.clear();
        StartApplication.mediaPlayer = null;
        // Cancelled so a pending snooze cannot run during a later test.
        if (AlarmNotiService.snoozeTimer != null) {
            AlarmNotiService.snoozeTimer.cancel();
        }
        AlarmNotiService.snoozeTimer = null;
        AlarmNotiService.serviceRunning = false;
    }

    /** A moment ago, the time an alarm that is just firing was set for. */
    protected static long justNow() {
        // One second back, so the alarm time is already past when the app checks it.
        return System.currentTimeMillis() - 1000;
    }

    protected ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** The alarm scheduled with this notification id (the alarm's id, or id + 60 when upcoming), or null. */
    protected ShadowAlarmManager.ScheduledAlarm scheduled(int id, boolean upcoming) {
        // The first alarm matching both extras wins; an intent without them reads as -1 and false.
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
     * The system fires the PendingIntent scheduled for this alarm. Rescheduling cancels first:
     * the cancel asks for the same PendingIntent with FLAG_UPDATE_CURRENT and a "cancel_alarm"
     * extra; the next request replaces those extras on a device, while Robolectric merges them,
     * so the stale extra is dropped here as the device would. Only setAlarm's intents are ever
     * scheduled.
     */
    protected void fire(int id, boolean upcoming) throws PendingIntent.CanceledException {
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled(id, upcoming);
        assertTrue("nothing scheduled for " + id, alarm != null);
        shadowOf(alarm.operation).getSavedIntent().removeExtra("cancel_alarm");
        alarm.operation.send();
    }

    protected NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The running service of this class, or null. */
    @SuppressWarnings("unchecked")
    protected <T extends Service> T service(Class<T> type) {
        ServiceController<?> controller = services.get(type.getName());
        return controller == null ? null : (T) controller.get();
    }

    protected AlarmNotiService alarmService() {
        return service(AlarmNotiService.class);
    }

    /**
     * Runs the main looper, starting and stopping the services and activities the app asks for,
     * until the condition holds (worker threads of the receiver finish meanwhile).
     */
    protected void until(BooleanSupplier condition) {
        // At most 500 rounds with a 10 ms sleep each, about 5 s of real time, before failing.
        for (int i = 0; i < 500; i++) {
            step();
            if (condition.getAsBoolean()) {
                // One more step serves the services and activities the app asked for once the
                // condition became true.
                step();
                return;
            }
            try {
                // The sleep gives worker threads real time; idling the looper does not wait for
                // them.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("condition not reached");
    }

    /** Runs the main looper forward by this much app time, as {@link #until} does for each step. */
    protected void runFor(long millis) {
        // Chunks of at most 1000 ms: 2500 ms runs 1000, 1000 and 500; 0 runs only the final step.
        for (long done = 0; done < millis; done += 1000) {
            step();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(1000, millis - done)));
        }
        step();
    }

    /** Runs the main looper and serves the services and activities the app asks for, until nothing changes. */
    private void step() {
        boolean changed = true;
        // Repeats until a pass starts or stops nothing; an app that keeps asking keeps this
        // looping.
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = serveServices();
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                    runner.start(intent);
                    changed = true;
                }
            }
            listRunningServices();
        }
    }

    /** Destroys the services the app stopped and starts the ones it asked for; true if any changed. */
    @SuppressWarnings("unchecked")
    protected boolean serveServices() {
        boolean changed = false;
        Intent intent;
        // Stops are handled before starts within one pass.
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            // Stopping a service that does not run is not a change.
            if (destroyService(intent.getComponent().getClassName())) {
                changed = true;
            }
        }
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            try {
                startCommand((Class<? extends Service>) Class.forName(intent.getComponent().getClassName()), intent);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            changed = true;
        }
        return changed;
    }

    /** Delivers one start command to a service, as startService, a fired PendingIntent or a sticky restart does. */
    protected void startCommand(Class<? extends Service> type, Intent intent) {
        ServiceController<?> controller = services.get(type.getName());
        if (controller == null) {
            // The first command creates the service with this intent.
            controller = Robolectric.buildService(type, intent).create();
            services.put(type.getName(), controller);
        } else if (intent != null) {
            // Later commands deliver the new intent to the service already running.
            controller.withIntent(intent);
        }
        if (intent == null) {
            // A null intent is what a sticky restart delivers; startCommand on the controller
            // would pass its stored intent, so onStartCommand is called directly.
            controller.get().onStartCommand(null, 0, ++startId);
        } else {
            controller.startCommand(0, ++startId);
        }
        listRunningServices();
    }

    /** Destroys the running service of this class name; false if none runs. */
    protected boolean destroyService(String name) {
        ServiceController<?> controller = services.remove(name);
        if (controller == null) {
            return false;
        }
        controller.destroy();
        listRunningServices();
        return true;
    }

    /** ActivityManager lists the services that run (HelperUtil.isMyServiceRunning reads it). */
    protected void listRunningServices() {
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        // LinkedHashMap keeps insertion order, so services are listed in the order they were
        // created.
        for (String name : services.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, name);
            running.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
    }
}
