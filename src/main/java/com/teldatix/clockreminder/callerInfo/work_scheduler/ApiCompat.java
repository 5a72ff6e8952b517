/*
 * Static pass-through helpers that each call one newer platform API directly: a configuration
 * colour-mode field, a fixed-id notification channel, an in-memory dex class loader, and receiver
 * registration with explicit visibility flags. None of these checks the API level, so callers must
 * call them only on versions where the wrapped API exists.
 */
package com.teldatix.clockreminder.callerInfo.work_scheduler;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;

import dalvik.system.InMemoryDexClassLoader;

import java.nio.ByteBuffer;

public abstract class ApiCompat {
    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static NotificationChannel createOfflineChannel(int importance) {
        return new NotificationChannel("offline_notification_channel", "AdMob Offline Notifications", importance);
    }

    public static NotificationChannel getOfflineChannel(NotificationManager manager) {
        return manager.getNotificationChannel("offline_notification_channel");
    }

    @SuppressLint({"UnspecifiedRegisterReceiverFlag"})
    public static Intent registerStickyReceiver(Context context, IntentFilter filter) {
        // A null receiver returns the current sticky broadcast that matches the filter without
        // leaving a registration behind.
        return context.registerReceiver(null, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static InMemoryDexClassLoader createInMemoryLoader(ByteBuffer buffer, ClassLoader loader) {
        return new InMemoryDexClassLoader(buffer, loader);
    }

    public static void doNothing() {
    }

    @SuppressLint({"UnspecifiedRegisterReceiverFlag"})
    public static void registerPrivateReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app or from the system.
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @SuppressLint({"UnspecifiedRegisterReceiverFlag"})
    public static void registerExportedReceiver(Context context, PhoneStateReceiver receiver, IntentFilter filter) {
        // Registers with RECEIVER_VISIBLE_TO_INSTANT_APPS instead of either export flag.
        // CallStatsReceiver uses this for its PHONE_STATE filter on API 33 and up.
        context.registerReceiver(receiver, filter, Context.RECEIVER_VISIBLE_TO_INSTANT_APPS);
    }

}
