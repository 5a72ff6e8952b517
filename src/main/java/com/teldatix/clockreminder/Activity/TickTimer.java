/*
 * Drives six countdowns with one CountDownTimer subclass, where kind picks the class the callbacks
 * field is cast to and what each tick and the finish do. Ticks push the remaining time into the
 * owner: the trigger screen's clock label, the full-screen timer text and per-timer array, the
 * stopwatch display, snooze broadcasts, the stopwatch service, or the timer notification. On
 * finish it closes or resets its owner, and for a snooze also clears the saved snooze state. Kinds
 * 2 and 4 do nothing on finish.
 */
package com.teldatix.clockreminder.Activity;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.service.AlarmNotiService;
import com.teldatix.clockreminder.service.StopwatchNotiService;
import com.teldatix.clockreminder.service.TimerNotiService;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import alarm.ui.ReminderFragment;
import alarm.ui.StopwatchFragment;
import databinding.ReminderTriggerBinding;

public final class TickTimer extends CountDownTimer {
    public final int kind;

    /**
     * Held as ComponentCallbacks so activities, services and fragments fit one field. Kind must
     * match the owner's real class (0 AlarmTriggerActivity, 1 FullScreenTimerActivity, 2
     * StopwatchFragment, 3 AlarmNotiService, 4 StopwatchNotiService, any other TimerNotiService),
     * or the cast throws.
     */
    public TickTimer(ComponentCallbacks callbacks, long millisInFuture, long countDownInterval, int kind) {
        super(millisInFuture, countDownInterval);
        this.kind = kind;
        this.callbacks = callbacks;
    }

    public final ComponentCallbacks callbacks;

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        switch (this.kind) {
            case 0:

                AlarmTriggerActivity alarmTriggerActivity = (AlarmTriggerActivity) this.callbacks;
                String fromActivity = alarmTriggerActivity.fromActivity;
                // Trigger screens opened from the reminder list only stop the sound and close; any
                // other source, a null fromActivity included, goes through the activity's full
                // dismiss().
                if (fromActivity != null && (fromActivity.equals("ReminderActivity") || alarmTriggerActivity.fromActivity.equals(ReminderFragment.class.getSimpleName()))) {
                    HelperUtil.toast(alarmTriggerActivity.activity, alarmTriggerActivity.getString(R.string._dismiss));

                    AlarmTriggerActivity.stopMediaPlayer();
                    alarmTriggerActivity.finish();
                } else {
                    alarmTriggerActivity.dismiss();
                }
                break;

            case 1:
                FullScreenTimerActivity fullScreenTimerActivity = (FullScreenTimerActivity) this.callbacks;
                ((LottieAnimationView) fullScreenTimerActivity.binding.animationView).setProgress(0.0f);
                ((LottieAnimationView) fullScreenTimerActivity.binding.animationView).pauseAnimation();
                ((CircularProgressBar) fullScreenTimerActivity.binding.progressBar).setProgress(0.0f);
                // Progress, remaining time and the running flags are reset before the finish steps
                // below run.
                fullScreenTimerActivity.remainingMillis = 0L;
                fullScreenTimerActivity.isRunning = false;
                fullScreenTimerActivity.timerState = 3;
                fullScreenTimerActivity.isTimeUp = true;
                // A new main-looper Handler replaces the old one, and the finish runnable is
                // stored on the activity and run once right here rather than posted.
                fullScreenTimerActivity.handler = new Handler(Looper.getMainLooper());
                DelayedActionRunnable fullScreenTimerRunnable = new DelayedActionRunnable(fullScreenTimerActivity, 0);
                fullScreenTimerActivity.finishRunnable = fullScreenTimerRunnable;
                fullScreenTimerRunnable.run();
                fullScreenTimerActivity.onTimerFinished();
                break;

            case 2:

                break;

            case 3:

                AlarmNotiService alarmNotiService = (AlarmNotiService) this.callbacks;
                alarmNotiService.remainingMillis = 0L;
                AlarmNotiService.snoozeTimer = null;
                AlarmNotiService.serviceRunning = false;
                // commit() writes the reset snooze keys synchronously, so the stored state no
                // longer marks a snooze as running once this line returns.
                StartApplication.editor.putLong("snooze_times", 0L).putLong("snooze_end_time", 0L).putBoolean("snooze_running", false).putBoolean("is_snooze", false).putInt("snooze_count", 0).putInt("notification_id", -1).putString("alarm_name", "").putString("days", "").putString("am_pm", "am").putBoolean("vibrate", false).commit();
                int snoozeCount = alarmNotiService.snoozeCount;
                // The snooze was counted when it started (MultiReceiver kind 11), so the count is
                // only saved again here. A value of -1 or below is not saved.
                if (snoozeCount > -1) {
                    alarmNotiService.database.updateSnoozeCount(alarmNotiService.notificationId, alarmNotiService.snoozeCount);
                }
                // Closes the trigger screen when an instance is recorded; it is skipped when the
                // field is null.
                Activity activity = AlarmTriggerActivity.instance;
                if (activity != null) {
                    activity.finish();
                }
                break;

            case 4:

                break;

            default:

                TimerNotiService timerNotiService = (TimerNotiService) this.callbacks;
                timerNotiService.remainingMillis = 0L;
                // The static timer is cancelled and the service leaves the foreground, removing
                // its notification, before it stops itself.
                TimerNotiService.countDownTimer.cancel();
                Log.e("TAG", "TimerService onFinish");
                timerNotiService.stopForeground(true);
                timerNotiService.stopSelf();
                break;
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        switch (this.kind) {
            case 0:
                // Failures while writing the label are printed and swallowed, so the countdown
                // keeps ticking.
                try {
                    ((TextView) ((ReminderTriggerBinding) ((AlarmTriggerActivity) this.callbacks).binding.reminderLayout).timeOfAlarm).setText(((AlarmTriggerActivity) this.callbacks).getCurrentTime());
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 1:
                FullScreenTimerActivity fullScreenTimerActivity = (FullScreenTimerActivity) this.callbacks;
                fullScreenTimerActivity.remainingMillis = millisUntilFinished;
                fullScreenTimerActivity.updateTimerText(millisUntilFinished);
                long[] times = fullScreenTimerActivity.millisLeft;
                if (times != null) {
                    // Keeps the per-timer array in step on each tick, at the slot given by
                    // timerIndex; skipped when no array exists.
                    times[fullScreenTimerActivity.timerIndex] = fullScreenTimerActivity.remainingMillis;
                    break;
                }
                break;
            case 2:
                // Ticks only redraw while stopwatchState is 1; other states leave the display as
                // it is.
                if (StopwatchFragment.stopwatchState == 1) {
                    ((StopwatchFragment) this.callbacks).displayTime(millisUntilFinished);
                    break;
                }
                break;
            case 3:
                try {
                    AlarmNotiService alarmNotiService = (AlarmNotiService) this.callbacks;
                    alarmNotiService.remainingMillis = millisUntilFinished;
                    // serviceRunning is set true on each tick and cleared in onFinish, and each
                    // tick broadcasts the remaining time.
                    AlarmNotiService.serviceRunning = true;
                    AlarmNotiService.broadcastCountdown((AlarmNotiService) this.callbacks, alarmNotiService.remainingMillis);
                    break;

                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 4:

                StopwatchNotiService stopwatchNotiService = (StopwatchNotiService) this.callbacks;
                stopwatchNotiService.updateTime(millisUntilFinished);
                break;

            default:

                TimerNotiService timerNotiService = (TimerNotiService) this.callbacks;
                // The remaining time is stored before the notification is rebuilt from it.
                timerNotiService.remainingMillis = millisUntilFinished;
                timerNotiService.updateNotification(millisUntilFinished);
                break;
        }
    }
}
