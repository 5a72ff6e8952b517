/*
 * Handles the broadcast for a caller reminder. It first checks a stored switch and does nothing
 * when it is off or was never set, then reads the reminder title, caller and id from the intent
 * extras and posts a single high-priority notification on its own channel, creating that channel
 * on Android 8.0 and later.
 */
package com.callerid.aftercall.receivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.teldatix.clockreminder.R;

import com.teldatix.clockreminder.Utils.PreferenceStore;

/**
 * Fires at a caller reminder's time (set by reminder.ReminderButtonListener) and, while the
 * caller-reminder switch is on, posts a notification with the reminder title and the caller's
 * name, or number when the name is empty.
 */
public class CallerReminderReceiver extends BroadcastReceiver {
    public static final String CHANNEL_ID = "caller_reminder_channel";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The default false means reminders stay silent until the preference has been written as
        // true.
        if (!PreferenceStore.getInstance(context).getBoolean("CALLER_REMINDER_NOTIFICATION_SHOW", false)) {
            return;
        }
        String title = intent.getStringExtra("extra_reminder_name");
        String name = intent.getStringExtra("name");
        // An empty or missing name falls back to the number, which may itself be null.
        String caller = TextUtils.isEmpty(name) ? intent.getStringExtra("mobile_number") : name;
        // Id 0 is used when the extra is missing, so such reminders replace each other's
        // notification.
        int id = intent.getIntExtra("extra_reminder_id", 0);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not make a second one, so running this
            // on every broadcast is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.caller_reminder_channel), NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(caller)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);
        // The reminder id is the notification id, so a second broadcast with the same id replaces
        // the first notification rather than adding one.
        manager.notify(id, builder.build());
    }
}
