package com.teldatix.clockreminder.Activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Receiver.AllAlarmReceiver;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.service.TimerNotiService;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.util.Arrays;

/**
 * Click handler for the full-screen timer; action 0 goes back, 1 flips orientation, 2 starts or
 * pauses, and any other code resets.
 */
public final class FullScreenTimerClickListener implements View.OnClickListener {
    public final int action;
    public final FullScreenTimerActivity activity;

    public FullScreenTimerClickListener(FullScreenTimerActivity fullScreenTimerActivity, int n) {
        this.action = n;
        this.activity = fullScreenTimerActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                FullScreenTimerActivity fullScreenTimerActivity = this.activity;
                // Stop every alert source first (countdown, service, pending alert runnable) so
                // nothing fires again while the state below is rewritten.
                fullScreenTimerActivity.isTimeUp = false;
                CountDownTimer countDownTimer = fullScreenTimerActivity.countDownTimer;
                if (countDownTimer != null) {
                    fullScreenTimerActivity.isPaused = false;
                    countDownTimer.cancel();
                }
                if (HelperUtil.isMyServiceRunning(fullScreenTimerActivity.context, TimerNotiService.class)) {
                    fullScreenTimerActivity.context.stopService(new Intent(fullScreenTimerActivity.context, TimerNotiService.class));
                }
                Handler handler = fullScreenTimerActivity.handler;
                if (handler != null) {
                    fullScreenTimerActivity.isTimeUp = false;
                    handler.removeCallbacks(fullScreenTimerActivity.finishRunnable);
                }
                Intent intent = new Intent(fullScreenTimerActivity.context, AllAlarmReceiver.class);
                intent.setAction(fullScreenTimerActivity.context.getString(R.string._dismiss_notification));
                intent.putExtra("click", "Dismiss");
                intent.putExtra("before_15min_notification", false);
                // The timer notification id is offset by _timer_id_increase_10000 so it does not
                // clash with reminder ids; both the offset and the plain id are cancelled below.
                intent.putExtra("notification_id", fullScreenTimerActivity.timerModel.getId() + HelperUtil._timer_id_increase_10000);
                fullScreenTimerActivity.context.sendBroadcast(intent);
                NotificationManager notificationManager = (NotificationManager) fullScreenTimerActivity.context.getSystemService("notification");
                notificationManager.cancel(fullScreenTimerActivity.timerModel.getId() + HelperUtil._timer_id_increase_10000);
                notificationManager.cancel(fullScreenTimerActivity.timerModel.getId());
                notificationManager.cancel(987);
                fullScreenTimerActivity.resetTimer();
                // State is reloaded from preferences so only this timer's slot is changed and the
                // other timers' entries are kept.
                fullScreenTimerActivity.loadTimerState();
                boolean[] blArray = fullScreenTimerActivity.timerRunning;
                if (blArray != null) {
                    long[] lArray = fullScreenTimerActivity.endTime;
                    if (lArray != null && fullScreenTimerActivity.millisLeft != null) {
                        int index = fullScreenTimerActivity.timerIndex;
                        blArray[index] = false;
                        // Example: with remainingMillis 60000 at time T, the stored end time
                        // becomes T+60000, and millisLeft for this slot is zeroed, as a row reset does.
                        lArray[index] = System.currentTimeMillis() + fullScreenTimerActivity.remainingMillis;
                        long[] lArray2 = fullScreenTimerActivity.millisLeft;
                        lArray2[fullScreenTimerActivity.timerIndex] = 0L;
                        StartApplication.editor.putString("millisLeft", Arrays.toString(lArray2));
                        StartApplication.editor.putString("timerRunning", Arrays.toString(fullScreenTimerActivity.timerRunning));
                        StartApplication.editor.putString("endTime", Arrays.toString(fullScreenTimerActivity.endTime));
                        // commit() writes synchronously, so the new state is on disk before the
                        // reset broadcast below is sent.
                        StartApplication.editor.commit();
                    }
                }
                Intent resetIntent = new Intent("reset_timer");
                resetIntent.putExtra("notification_id", fullScreenTimerActivity.timerModel.getId());
                f1.b_2.a(fullScreenTimerActivity.context).c(resetIntent);
                fullScreenTimerActivity.updateButtons();
                ((TextView) fullScreenTimerActivity.binding.statusText).setText("");
                ((TextView) fullScreenTimerActivity.binding.statusText).setTextColor(fullScreenTimerActivity.context.getResources().getColor(R.color.black));
                break;
            }
            case 2: {
                FullScreenTimerActivity fullScreenTimerActivity = this.activity;
                // timerState 1 means running, so this click pauses; any other state starts the
                // timer.
                if (fullScreenTimerActivity.timerState == 1) {
                    fullScreenTimerActivity.pauseTimer();
                    fullScreenTimerActivity.isPaused = true;
                    fullScreenTimerActivity.loadTimerState();
                    boolean[] blArray = fullScreenTimerActivity.timerRunning;
                    if (blArray != null && fullScreenTimerActivity.endTime != null) {
                        long[] lArray = fullScreenTimerActivity.millisLeft;
                        if (lArray != null) {
                            // On pause only the running flag changes; millisLeft and endTime are
                            // written back as loaded.
                            blArray[fullScreenTimerActivity.timerIndex] = false;
                            StartApplication.editor.putString("millisLeft", Arrays.toString(lArray));
                            StartApplication.editor.putString("timerRunning", Arrays.toString(fullScreenTimerActivity.timerRunning));
                            StartApplication.editor.putString("endTime", Arrays.toString(fullScreenTimerActivity.endTime));
                            StartApplication.editor.commit();
                        }
                    }
                    ((TextView) fullScreenTimerActivity.binding.statusText).setTextColor(fullScreenTimerActivity.context.getResources().getColor(R.color.foreground_color));
                    fullScreenTimerActivity.updateButtons();
                    break;
                }
                // A timer that already finished is reset by a click on the reset button before it
                // restarts.
                if (fullScreenTimerActivity.isTimeUp) {
                    ((TextView) fullScreenTimerActivity.binding.resetButton).performClick();
                }
                // getTimerTime must be "HH:MM:SS"; fewer parts throws
                // ArrayIndexOutOfBoundsException and a part that is not a number throws
                // NumberFormatException.
                String[] stringArray = fullScreenTimerActivity.timerModel.getTimerTime().split(":");
                fullScreenTimerActivity.hours = stringArray[0];
                fullScreenTimerActivity.minutes = stringArray[1];
                fullScreenTimerActivity.seconds = stringArray[2];
                // Example: "01:02:03" gives 3 + 2*60 + 1*3600 = 3723 seconds, and the progress
                // maximum is set to 3723000 ms.
                long l = Long.parseLong(fullScreenTimerActivity.seconds) + Long.parseLong(fullScreenTimerActivity.minutes) * (long) 60 + Long.parseLong(fullScreenTimerActivity.hours) * (long) 3600;
                CircularProgressBar circularProgressBar = (CircularProgressBar) fullScreenTimerActivity.binding.progressBar;
                circularProgressBar.setProgressMax(l *= 1000L);
                LottieAnimationView lottieAnimationView = (LottieAnimationView) fullScreenTimerActivity.binding.animationView;
                // Start the animation
                lottieAnimationView.playAnimation();
                fullScreenTimerActivity.timerState = 1;
                fullScreenTimerActivity.startCountDown(fullScreenTimerActivity.remainingMillis);
                fullScreenTimerActivity.updateButtons();
                // A zero remainder on a fresh start ends at once, because the countdown would have
                // nothing left to tick.
                if (!fullScreenTimerActivity.isPaused && fullScreenTimerActivity.remainingMillis == 0L) {
                    fullScreenTimerActivity.onTimerFinished();
                }
                if (StartApplication.getInstance().getShowTimerNotification()) {
                    if (HelperUtil.isMyServiceRunning(fullScreenTimerActivity.context, TimerNotiService.class)) {
                        fullScreenTimerActivity.stopService(new Intent(fullScreenTimerActivity.context, TimerNotiService.class));
                    }
                    // The notification service is restarted after a one-second delay, so the stop
                    // above completes first.
                    new Handler(Looper.getMainLooper()).postDelayed(new DelayedScreenRunnable(fullScreenTimerActivity, 25), 1000L);
                }
                fullScreenTimerActivity.startTimer();
                boolean[] blArray = fullScreenTimerActivity.timerRunning;
                if (blArray != null && fullScreenTimerActivity.endTime != null) {
                    long[] lArray = fullScreenTimerActivity.millisLeft;
                    if (lArray != null) {
                        blArray[fullScreenTimerActivity.timerIndex] = true;
                        StartApplication.editor.putString("millisLeft", Arrays.toString(lArray));
                        StartApplication.editor.putString("timerRunning", Arrays.toString(fullScreenTimerActivity.timerRunning));
                        StartApplication.editor.putString("endTime", Arrays.toString(fullScreenTimerActivity.endTime));
                        StartApplication.editor.commit();
                    }
                }
                ((TextView) fullScreenTimerActivity.binding.statusText).setTextColor(fullScreenTimerActivity.context.getResources().getColor(R.color.black));
                break;
            }
            case 1: {
                FullScreenTimerActivity fullScreenTimerActivity = this.activity;
                CountDownTimer countDownTimer = fullScreenTimerActivity.countDownTimer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // The countdown is cancelled before the orientation flips, because the activity is
                // recreated after the change.
                if (fullScreenTimerActivity.getResources().getConfiguration().orientation == 2) {
                    fullScreenTimerActivity.setRequestedOrientation(1);
                    break;
                }
                fullScreenTimerActivity.setRequestedOrientation(0);
                break;
            }
            case 0: {
                this.activity.onBackPressed();
            }
        }
    }
}
