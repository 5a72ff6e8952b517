/*
 * Handles the buttons of the full-screen timer, with the action number choosing the behaviour.
 * Action 0 goes back. Action 1 stops the countdown and flips the screen orientation. Action 2
 * toggles between pause and start. Every other action resets the timer. The pause, start and reset
 * paths first call loadTimerState, then change this timer's slot, at timerIndex, in the activity's
 * timerRunning, endTime and millisLeft arrays. They write all three arrays back through
 * StartApplication.editor, so other screens see the same timer state.
 */
package com.teldatix.clockreminder.Activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.airbnb.lottie.LottieAnimationView;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Receiver.AllAlarmReceiver;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.service.TimerNotiService;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.Arrays;

public final class FullScreenTimerClickListener implements View.OnClickListener {
    public final int action;
    public final FullScreenTimerActivity activity;

    public FullScreenTimerClickListener(FullScreenTimerActivity fullScreenTimerActivity, int action) {
        this.action = action;
        this.activity = fullScreenTimerActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // Reset order: stop the countdown, stop the notification service, drop any pending
            // finishRunnable, broadcast a dismiss to AllAlarmReceiver, cancel the notifications,
            // then reset the UI and the persisted state.
            default: {
                activity.isTimeUp = false;
                if (activity.countDownTimer != null) {
                    activity.isPaused = false;
                    activity.countDownTimer.cancel();
                }
                if (HelperUtil.isMyServiceRunning(activity.context, TimerNotiService.class)) {
                    activity.context.stopService(new Intent(activity.context, TimerNotiService.class));
                }
                if (activity.handler != null) {
                    activity.isTimeUp = false;
                    activity.handler.removeCallbacks(activity.finishRunnable);
                }
                Intent intent = new Intent(activity.context, AllAlarmReceiver.class);
                intent.setAction(activity.context.getString(R.string._dismiss_notification));
                intent.putExtra("click", "Dismiss");
                intent.putExtra("before_15min_notification", false);
                // The timer's notification id is its model id plus
                // HelperUtil._timer_id_increase_10000. Both that id and the raw model id are
                // cancelled below.
                intent.putExtra("notification_id", activity.timerModel.getId() + HelperUtil._timer_id_increase_10000);
                activity.context.sendBroadcast(intent);
                NotificationManager notificationManager = (NotificationManager) activity.context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(activity.timerModel.getId() + HelperUtil._timer_id_increase_10000);
                notificationManager.cancel(activity.timerModel.getId());
                notificationManager.cancel(987);
                activity.resetTimer();
                // loadTimerState runs before the arrays are read, so the values written back are
                // the ones it leaves in the activity's arrays.
                activity.loadTimerState();
                boolean[] running = activity.timerRunning;
                if (running != null) {
                    long[] endTimes = activity.endTime;
                    // The slot is written only when all three arrays exist. If any is null,
                    // nothing is persisted for this reset.
                    if (endTimes != null && activity.millisLeft != null) {
                        int index = activity.timerIndex;
                        running[index] = false;
                        // Example: with remainingMillis 60000 at time T, the stored end time
                        // becomes T+60000, and millisLeft for this slot is zeroed, as a row reset does.
                        endTimes[index] = System.currentTimeMillis() + activity.remainingMillis;
                        long[] millisLeft = activity.millisLeft;
                        millisLeft[activity.timerIndex] = 0L;
                        // Arrays are stored in Arrays.toString form, so code that reads these keys
                        // must parse it. For example, {0, 60000} is saved as "[0, 60000]".
                        StartApplication.editor.putString("millisLeft", Arrays.toString(millisLeft));
                        StartApplication.editor.putString("timerRunning", Arrays.toString(activity.timerRunning));
                        StartApplication.editor.putString("endTime", Arrays.toString(activity.endTime));
                        // commit writes synchronously, so the saved state is in place before the
                        // reset_timer broadcast below is sent.
                        StartApplication.editor.commit();
                    }
                }
                // This local broadcast carries the raw model id, without the 10000 offset, so
                // in-process receivers can find the matching timer row.
                Intent resetIntent = new Intent("reset_timer");
                resetIntent.putExtra("notification_id", activity.timerModel.getId());
                LocalBroadcastManager.getInstance(activity.context).sendBroadcast(resetIntent);
                activity.updateButtons();
                activity.binding.statusText.setText("");
                activity.binding.statusText.setTextColor(activity.context.getResources().getColor(R.color.black));
                break;
            }
            case 2: {
                // timerState 1 means the timer is running, so the click pauses it. Otherwise the
                // click starts or resumes it.
                if (activity.timerState == 1) {
                    activity.pauseTimer();
                    activity.isPaused = true;
                    activity.loadTimerState();
                    boolean[] running = activity.timerRunning;
                    // The pause writes this slot as not running. millisLeft and endTime are saved
                    // as pauseTimer and loadTimerState left them.
                    if (running != null && activity.endTime != null) {
                        long[] millisLeft = activity.millisLeft;
                        if (millisLeft != null) {
                            running[activity.timerIndex] = false;
                            StartApplication.editor.putString("millisLeft", Arrays.toString(millisLeft));
                            StartApplication.editor.putString("timerRunning", Arrays.toString(activity.timerRunning));
                            StartApplication.editor.putString("endTime", Arrays.toString(activity.endTime));
                            StartApplication.editor.commit();
                        }
                    }
                    activity.binding.statusText.setTextColor(activity.context.getResources().getColor(R.color.foreground_color));
                    activity.updateButtons();
                    break;
                }
                // When the time is already up, the reset button is clicked in code first, so the
                // full reset path above runs before the timer restarts.
                if (activity.isTimeUp) {
                    activity.binding.resetButton.performClick();
                }
                // The timer time must have three colon-separated numeric parts. Fewer parts throw
                // ArrayIndexOutOfBoundsException, and non-numeric parts throw
                // NumberFormatException.
                String[] parts = activity.timerModel.getTimerTime().split(":");
                activity.hours = parts[0];
                activity.minutes = parts[1];
                activity.seconds = parts[2];
                // For example, "01:02:03" gives 3 + 2*60 + 1*3600 = 3723 seconds.
                long duration = Long.parseLong(activity.seconds) + Long.parseLong(activity.minutes) * 60 + Long.parseLong(activity.hours) * 3600;
                CircularProgressBar circularProgressBar = activity.binding.progressBar;
                // The compound assignment converts the duration to milliseconds in place, so the
                // progress maximum for "01:02:03" is 3723000.
                circularProgressBar.setProgressMax(duration *= 1000L);
                LottieAnimationView lottieAnimationView = activity.binding.animationView;
                // Start the animation
                lottieAnimationView.playAnimation();
                activity.timerState = 1;
                // The countdown starts from remainingMillis, not from the full duration, so a
                // paused timer continues where it stopped.
                activity.startCountDown(activity.remainingMillis);
                activity.updateButtons();
                // A running start with nothing left finishes at once rather than waiting for a
                // tick.
                if (!activity.isPaused && activity.remainingMillis == 0L) {
                    activity.onTimerFinished();
                }
                // With the timer-notification setting on, any running TimerNotiService is stopped,
                // and DelayedScreenRunnable action 25 is posted on the main looper one second
                // later.
                if (StartApplication.getInstance().getShowTimerNotification()) {
                    if (HelperUtil.isMyServiceRunning(activity.context, TimerNotiService.class)) {
                        activity.stopService(new Intent(activity.context, TimerNotiService.class));
                    }
                    new Handler(Looper.getMainLooper()).postDelayed(new DelayedScreenRunnable(activity, 25), 1000L);
                }
                activity.startTimer();
                boolean[] running = activity.timerRunning;
                if (running != null && activity.endTime != null) {
                    long[] millisLeft = activity.millisLeft;
                    if (millisLeft != null) {
                        // After startTimer the slot is persisted as running, with the same
                        // three-key write as the pause branch.
                        running[activity.timerIndex] = true;
                        StartApplication.editor.putString("millisLeft", Arrays.toString(millisLeft));
                        StartApplication.editor.putString("timerRunning", Arrays.toString(activity.timerRunning));
                        StartApplication.editor.putString("endTime", Arrays.toString(activity.endTime));
                        StartApplication.editor.commit();
                    }
                }
                activity.binding.statusText.setTextColor(activity.context.getResources().getColor(R.color.black));
                break;
            }
            case 1: {
                // The countdown is cancelled before the orientation request, which can recreate
                // the activity. Landscape switches to portrait, and any other orientation switches
                // to landscape.
                if (activity.countDownTimer != null) {
                    activity.countDownTimer.cancel();
                }
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                }
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            }
            case 0: {
                // Action 0 only delegates to onBackPressed.
                this.activity.onBackPressed();
            }
        }
    }
}
