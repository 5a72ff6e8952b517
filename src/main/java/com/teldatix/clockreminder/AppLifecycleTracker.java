package com.teldatix.clockreminder;

import androidx.lifecycle.LifecycleObserver;

/**
 * Observer of the whole process's lifecycle, added by StartApplication. The app's own screens do
 * their foreground work themselves, so it reacts to no event.
 */
public final class AppLifecycleTracker implements LifecycleObserver {
}
