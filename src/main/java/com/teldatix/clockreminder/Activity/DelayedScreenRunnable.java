package com.teldatix.clockreminder.Activity;

import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.teldatix.clockreminder.service.TimerNotiService;

/**
 * Delayed work of several screens; kind picks the branch and target is cast to the screen that
 * branch expects.
 */
public final class DelayedScreenRunnable implements Runnable {
    /**
     * 25 restarts the timer notification, 27 asks for update info, and any other value is treated
     * as a plain Activity.
     */
    public final int kind;
    public final Object target;

    public DelayedScreenRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 25: {
                // The timer notification comes back for the timer that is running on this screen.
                FullScreenTimerActivity activity = (FullScreenTimerActivity) this.target;
                Intent intent = new Intent(activity.context, TimerNotiService.class)
                        .putExtra("notification_id", activity.timerModel.getId())
                        .putExtra("position", activity.timerIndex)
                        .putExtra("millis", activity.remainingMillis);
                // On API 26 and later this starts a foreground service, which must then promote
                // itself to the foreground promptly.
                ContextCompat.startForegroundService(activity.context, intent);
                return;
            }
            case 27: {
                AppUpdateHandler handler = (AppUpdateHandler) this.target;
                // The handler receives the update info when the request succeeds.
                handler.activity.appUpdateManager.getAppUpdateInfo().addOnSuccessListener(handler);
                return;
            }
            default: {
                // Kinds 24 and 28: shown over the overlay settings screen, the hint of what to
                // switch on.
                android.app.Activity activity = (android.app.Activity) this.target;
                Intent intent = new Intent(activity.getApplicationContext(), PopUpActivity.class);
                // If PopUpActivity is already on top, it is reused and gets the intent through
                // onNewIntent instead of opening a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
                return;
            }
        }
    }
}
