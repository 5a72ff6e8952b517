package com.teldatix.clockreminder;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.teldatix.clockreminder.Utils.AppOpenManager;
import com.teldatix.clockreminder.Utils.StartApplication;

/**
 * Observer of the whole process's lifecycle, added by StartApplication: each time the app comes to
 * the foreground, the app-open ad is shown, or loaded for the next time.
 */
public final class AppLifecycleTracker implements LifecycleEventObserver {
    /**
     * Built from the application context, so this long-lived observer holds no activity.
     */
    private final AppOpenManager appOpenManager = new AppOpenManager(StartApplication.context);

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only ON_START counts: for the process it fires when the app becomes visible again, not
        // on every screen change.
        if (event == Lifecycle.Event.ON_START) {
            appOpenManager.showAdIfAvailable();
        }
    }
}
