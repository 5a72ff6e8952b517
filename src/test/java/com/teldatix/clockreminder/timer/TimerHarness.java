package com.teldatix.clockreminder.timer;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.AppTest;
import com.teldatix.clockreminder.Utils.StartApplication;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import alarm.ui.StopwatchFragment;

/**
 * Base of the Timer and Stopwatch tab tests. Robolectric only records startService and
 * stopService; here the services are created, given their start commands and destroyed as the
 * system would, and ActivityManager lists the ones that run.
 */
public abstract class TimerHarness extends AppTest {
    private final Map<Class<?>, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private int startId;

    @Before
    public void clearTabState() {
        StopwatchFragment.stopwatchState = 0;
        StopwatchFragment.endRealtime = 0;
        StartApplication.nIDs.clear();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app on the main screen and turns to the given tab. */
    protected MainActivity openTab(int page) {
        MainActivity main = startMain();
        main.binding.viewPager.setCurrentItem(page, false);
        step(200);
        return main;
    }

    /** Runs the main looper for the given time, serving started and stopped services on the way. */
    protected void step(long millis) {
        for (long done = 0; done < millis; done += 100) {
            serveServices();
            runner.run(0);
        }
        serveServices();
    }

    /** Serves the looper and the services until a condition that a receiver's worker thread brings about holds. */
    protected void until(BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            serveServices();
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                step(100);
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

    @SuppressWarnings("unchecked")
    protected <T extends Service> T service(Class<T> type) {
        ServiceController<? extends Service> controller = services.get(type);
        return controller == null ? null : (T) controller.get();
    }

    /** Delivers one start command to a service, as a fired PendingIntent or a sticky restart does. */
    protected void startCommand(Class<? extends Service> type, Intent intent) {
        ServiceController<? extends Service> controller = services.get(type);
        if (controller == null) {
            controller = Robolectric.buildService(type, intent).create();
            services.put(type, controller);
        } else if (intent != null) {
            controller.withIntent(intent);
        }
        if (intent == null) {
            controller.get().onStartCommand(null, 0, ++startId);
        } else {
            controller.startCommand(0, ++startId);
        }
        listRunning();
    }

    @SuppressWarnings("unchecked")
    private void serveServices() {
        boolean changed = true;
        while (changed) {
            changed = false;
            Intent intent;
            while ((intent = shadowOf(app()).getNextStoppedService()) != null) {
                destroy(intent.getComponent());
                changed = true;
            }
            while ((intent = shadowOf(app()).getNextStartedService()) != null) {
                try {
                    startCommand((Class<? extends Service>) Class.forName(intent.getComponent().getClassName()), intent);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                changed = true;
            }
            for (ServiceController<? extends Service> controller : new ArrayList<>(services.values())) {
                if (shadowOf(controller.get()).isStoppedBySelf()) {
                    destroy(new ComponentName(app(), controller.get().getClass()));
                    changed = true;
                }
            }
        }
    }

    private void destroy(ComponentName component) {
        for (Class<?> type : new ArrayList<>(services.keySet())) {
            if (type.getName().equals(component.getClassName())) {
                services.remove(type).destroy();
            }
        }
        listRunning();
    }

    private void listRunning() {
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (Class<?> type : services.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app(), type);
            running.add(info);
        }
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
    }

    protected static Notification notification(int id) {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    protected static String text(Notification notification) {
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** The titles of a notification's buttons. */
    protected static List<String> buttons(Notification notification) {
        List<String> titles = new ArrayList<>();
        if (notification.actions != null) {
            for (Notification.Action action : notification.actions) {
                titles.add(action.title.toString());
            }
        }
        return titles;
    }
}
