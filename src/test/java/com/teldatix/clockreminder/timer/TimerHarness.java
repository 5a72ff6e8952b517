package com.teldatix.clockreminder.timer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;

import com.teldatix.clockreminder.Activity.MainActivity;
import com.teldatix.clockreminder.SystemTest;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import alarm.ui.StopwatchFragment;

/**
 * Base of the Timer and Stopwatch tab tests: the services are played by {@link SystemTest}, and
 * a service that stops itself is destroyed too.
 */
public abstract class TimerHarness extends SystemTest {
    /**
     * Static fields can outlive a single test, so a stopwatch left running by one test would
     * otherwise carry into the next.
     */
    @Before
    public void clearTabState() {
        StopwatchFragment.stopwatchState = 0;
        StopwatchFragment.endRealtime = 0;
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
        // One pass for each 100 ms begun, so 250 gives three passes. Services are served before
        // each pass and once more after the last.
        for (long done = 0; done < millis; done += 100) {
            serveAllServices();
            runner.run(0);
        }
        serveAllServices();
    }

    /** Serves the services until none is started or stopped any more. */
    private void serveAllServices() {
        // Serving one service can start or stop another, so this repeats until a pass changes
        // nothing.
        boolean changed = true;
        while (changed) {
            changed = serveServices();
        }
    }

    /** A service that stopped itself is destroyed as well. */
    @Override
    protected boolean serveServices() {
        boolean changed = super.serveServices();
        // Iterates over a copy because destroyService may change the map while the loop walks it.
        for (Map.Entry<String, ServiceController<?>> entry : new ArrayList<>(services.entrySet())) {
            if (shadowOf(entry.getValue().get()).isStoppedBySelf()) {
                destroyService(entry.getKey());
                changed = true;
            }
        }
        return changed;
    }

    protected Notification notification(int id) {
        return shadowOf(notifications()).getNotification(id);
    }

    protected static String text(Notification notification) {
        // String.valueOf turns missing text into "null" instead of throwing.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** The titles of a notification's buttons. */
    protected static List<String> buttons(Notification notification) {
        List<String> titles = new ArrayList<>();
        // A notification without buttons has no actions array; that gives an empty list.
        if (notification.actions != null) {
            for (Notification.Action action : notification.actions) {
                titles.add(action.title.toString());
            }
        }
        return titles;
    }
}
