package com.teldatix.clockreminder.Utils;

import android.content.Intent;
import android.view.View;

import com.teldatix.clockreminder.Activity.AlarmTriggerActivity;
import com.teldatix.clockreminder.Activity.PopUpActivity;
import com.teldatix.clockreminder.callerInfo.work_scheduler.PhoneStateReceiver;
import com.teldatix.clockreminder.service.AlarmNotiService;
import com.teldatix.clockreminder.service.StopwatchNotiService;

/**
 * Delayed or background work of several owners; kind picks the branch and target is cast to the
 * owner that branch expects.
 */
public final class PostedTaskRunnable implements Runnable {
    /**
     * Each kind fixes the type that target must have; a mismatch throws ClassCastException when
     * run.
     */
    public final int kind;
    public final Object target;

    public PostedTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 12: {
                // Shown over the overlay settings screen: the hint of what to switch on.
                android.app.Activity activity = (android.app.Activity) this.target;
                Intent intent = new Intent(activity.getApplicationContext(), PopUpActivity.class);
                // SINGLE_TOP keeps a second post from stacking another popup on one already on
                // top.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
                return;
            }
            case 13:
                // The call has ended and the after-call screen is opening: the overlay goes away.
                if (PhoneStateReceiver.infoLayout != null) {
                    try {
                        // removeView throws IllegalArgumentException for a view that is not
                        // attached. It is caught so the flags below are still reset.
                        PhoneStateReceiver.windowManager.removeView(PhoneStateReceiver.infoLayout);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    // The trash area is removed only together with the info layout.
                    if (PhoneStateReceiver.trash_area != null) {
                        try {
                            PhoneStateReceiver.windowManager.removeView(PhoneStateReceiver.trash_area);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                    // After this, a new popup may be shown for the next call.
                    StartApplication.isAlreadyPopup = false;
                    // Nulling marks the overlay as gone, so running this kind again does nothing.
                    PhoneStateReceiver.infoLayout = null;
                }
                return;
            case 14: {
                // The ringing alarm's service opens the alarm screen, which plays the tone. The
                // service runs only when the app may draw over other apps, which lets it start an
                // activity from the background.
                AlarmNotiService service = (AlarmNotiService) this.target;
                Intent intent = new Intent(service.appContext, AlarmTriggerActivity.class);
                // NEW_TASK is required because a service context has no task of its own. CLEAR_TOP
                // keeps a second alarm screen from being stacked over one already in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra("millis", service.millis)
                        .putExtra("alarm_name", service.alarmName)
                        .putExtra("am_pm", service.amPm)
                        .putExtra("days", service.days)
                        .putExtra("vibrate", service.vibrate)
                        .putExtra("is_snooze", service.isSnooze)
                        .putExtra("snooze_limit", service.snoozeLimit)
                        .putExtra("snooze_times", service.snoozeTimes)
                        .putExtra("snooze_count", service.snoozeCount)
                        .putExtra("notification_id", service.notificationId)
                        .putExtra("is_from", service.isFrom);
                service.appContext.startActivity(intent);
                return;
            }
            case 15: {
                // Posts the stopwatch text that was just set on the builder.
                StopwatchNotiService service = (StopwatchNotiService) this.target;
                // The id is always 3000, so each post replaces the stopwatch notification instead
                // of adding another.
                service.notificationManager.notify(3000, service.builder.build());
                return;
            }
            case 18:
                // The button that was disabled for a moment takes clicks again.
                ((View) this.target).setEnabled(true);
                return;
            default:
                // Kinds 11 and 19 (the caller tabs with no number): no work of theirs is left in
                // the code.
                return;
        }
    }
}
