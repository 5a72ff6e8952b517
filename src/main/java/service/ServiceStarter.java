package service;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/**
 * Starts a service that must call startForeground, on every API level.
 */
public final class ServiceStarter {

    public static void start(Context context, Intent intent) {
        // Uses startForegroundService from API 26 and startService below it. The service must call
        // startForeground within a few seconds, or the system stops it.
        ContextCompat.startForegroundService(context, intent);
    }
}
