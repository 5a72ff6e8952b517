package com.teldatix.clockreminder.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;

import com.teldatix.clockreminder.Model.TimerListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import alarm.ui.TimerFragment;
import databinding.ActivityFullScreenTimerBinding;

/**
 * One timer of the list shown full screen. It is opened from the row menu with the row's model,
 * remaining time, state ("timer_state": 0 start, 1 running, 2 paused, 3 finished), position and
 * the list's state arrays, and keeps the saved state arrays ("millisLeft", "timerRunning",
 * "endTime") and the timer's alarm in step, so the list continues from here when it comes back.
 * FullScreenTimerClickListener handles its buttons, TickTimer kind 1 its countdown.
 */
public class FullScreenTimerActivity extends BaseActivity {
    public ActivityFullScreenTimerBinding binding;
    public Context context;
    public TimerListModel timerModel;
    public CountDownTimer countDownTimer;
    public boolean isTimeUp, isPaused, isRunning;
    /** Blink loop of the finished timer (DelayedActionRunnable kind 0), made by TickTimer. */
    public Handler handler;
    public Runnable finishRunnable;
    public boolean[] timerRunning;
    public long[] endTime;
    public long[] millisLeft;
    /**
     * Row position in the timer list, and the index of this timer's slot in each state array.
     */
    public int timerIndex;
    public long remainingMillis;
    public int timerState;
    public String hours, minutes, seconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFullScreenTimerBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        context = this;
        timerModel = (TimerListModel) getIntent().getSerializableExtra("timer_model");
        timerIndex = getIntent().getIntExtra("position", 0);
        timerRunning = getIntent().getBooleanArrayExtra("timerRunning");
        endTime = getIntent().getLongArrayExtra("endTime");
        millisLeft = getIntent().getLongArrayExtra("millisLeft");
        binding.titleText.setText(getIntent().getStringExtra("timer_title"));
        // After a recreation, the saved values take precedence over the intent extras.
        if (savedInstanceState != null) {
            remainingMillis = savedInstanceState.getLong("remainingMillis");
            timerState = savedInstanceState.getInt("timerState");
            isTimeUp = savedInstanceState.getBoolean("isTimeUp");
        } else {
            remainingMillis = getIntent().getLongExtra("timerDuration", 0L);
            // Read as a byte, so a value stored under this key with another type comes back as the
            // default 0.
            timerState = getIntent().getByteExtra("timer_state", (byte) 0);
        }
        // Loaded first so that the slot check below and the countdown use the saved arrays
        // wherever they exist.
        loadTimerState();
        // A paused row's holder may carry the time of the timer its notification moved to
        // (TimerNotificationRunnable); the row's own saved slot holds its time left.
        if (savedInstanceState == null && timerState == 2 && millisLeft != null && millisLeft.length > timerIndex && millisLeft[timerIndex] > 0L) {
            remainingMillis = millisLeft[timerIndex];
        }
        if (StartApplication.getInstance().keepTimerScreenOn()) {
            binding.root.setKeepScreenOn(true);
        }

        long totalMillis = HelperUtil.timeConversion(timerModel.getTimerTime());
        binding.progressBar.setProgressMax(totalMillis);
        // A finished timer shows 0. A value of 0 or below, or longer than the timer, restarts from
        // the full length: for a 5-minute timer, 400000 becomes 300000.
        if (timerState == 3 || isTimeUp) {
            remainingMillis = 0L;
        } else if (remainingMillis <= 0L || remainingMillis > totalMillis) {
            remainingMillis = totalMillis;
        }
        updateTimerText(remainingMillis);
        if (timerState == 1) {
            // A running timer goes on to its saved end time.
            if (endTime != null && endTime.length > timerIndex && endTime[timerIndex] > System.currentTimeMillis()) {
                // Example: an end time 30 s from now gives 30000, so time spent away from the
                // screen is counted.
                remainingMillis = endTime[timerIndex] - System.currentTimeMillis();
            }
            binding.animationView.playAnimation();
            // The countdown is started before the end time is shown, and showEndTime reads
            // remainingMillis.
            startCountDown(remainingMillis);
            showEndTime();
        } else if (timerState == 3 || isTimeUp) {
            onTimerFinished();
        }
        updateButtons();

        // FullScreenTimerClickListener kinds: 0 back, 1 rotate, 2 play or pause, 3 reset.
        binding.imgBack.setOnClickListener(new FullScreenTimerClickListener(this, 0));
        binding.imgRotate.setOnClickListener(new FullScreenTimerClickListener(this, 1));
        binding.playButton.setOnClickListener(new FullScreenTimerClickListener(this, 2));
        binding.resetButton.setOnClickListener(new FullScreenTimerClickListener(this, 3));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so that a rotation resumes with the same time and state instead of the intent's
        // values.
        outState.putLong("remainingMillis", remainingMillis);
        outState.putInt("timerState", timerState);
        outState.putBoolean("isTimeUp", isTimeUp);
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks and the blink loop so that neither touches the views after destroy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacks(finishRunnable);
        }
        super.onDestroy();
    }

    /**
     * Reads the saved state arrays; while none are saved, or they are shorter than this timer's
     * position, the arrays passed in are kept.
     */
    public void loadTimerState() {
        String[] running = TimerFragment.readSavedArray("timerRunning");
        String[] ends = TimerFragment.readSavedArray("endTime");
        String[] left = TimerFragment.readSavedArray("millisLeft");
        // If any saved array is too short to hold this position, all three passed-in arrays are
        // kept together.
        if (running.length <= timerIndex || ends.length <= timerIndex || left.length <= timerIndex) {
            return;
        }
        timerRunning = new boolean[running.length];
        for (int i = 0; i < running.length; i++) timerRunning[i] = Boolean.parseBoolean(running[i]);
        endTime = new long[ends.length];
        // Long.parseLong throws NumberFormatException on a malformed saved entry.
        for (int i = 0; i < ends.length; i++) endTime[i] = Long.parseLong(ends[i]);
        millisLeft = new long[left.length];
        for (int i = 0; i < left.length; i++) millisLeft[i] = Long.parseLong(left[i]);
    }

    private void saveTimerState() {
        // All three keys are written together or not at all, so the saved arrays stay the same
        // length.
        if (timerRunning == null || endTime == null || millisLeft == null) return;
        // Arrays.toString gives the form "[1000, 0]".
        StartApplication.editor.putString("millisLeft", Arrays.toString(millisLeft));
        StartApplication.editor.putString("timerRunning", Arrays.toString(timerRunning));
        StartApplication.editor.putString("endTime", Arrays.toString(endTime));
        StartApplication.editor.commit();
    }

    public void startCountDown(long millis) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks every 100 ms. Any earlier countdown is cancelled above, so only one is running at
        // a time.
        countDownTimer = new TickTimer(this, millis, 100L, 1);
        countDownTimer.start();
        isRunning = true;
    }

    /**
     * After the countdown has started: sets the timer's alarm and saved end time.
     */
    public void startTimer() {
        isPaused = false;
        loadTimerState();
        // Example: 90000 ms left gives an end time of now plus 90 s.
        long end = System.currentTimeMillis() + remainingMillis;
        if (endTime != null && millisLeft != null && timerRunning != null) {
            // Precondition: timerIndex lies within each array.
            endTime[timerIndex] = end;
            millisLeft[timerIndex] = remainingMillis;
        }
        // The id is the timer id plus a fixed offset. pauseTimer and resetTimer cancel with the
        // same sum, so all three must stay identical.
        HelperUtil.setTimerAlarm(this, timerModel.getId() + HelperUtil._timer_id_increase_10000, end, timerIndex);
        showEndTime();
    }

    /**
     * Stops the countdown and the alarm and saves the time left.
     */
    public void pauseTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        binding.animationView.pauseAnimation();
        isRunning = false;
        timerState = 2;
        HelperUtil.cancelAlarm(this, timerModel.getId() + HelperUtil._timer_id_increase_10000);
        // Reloaded before writing, so other rows' slots keep whatever the list saved last.
        loadTimerState();
        if (millisLeft != null) {
            millisLeft[timerIndex] = remainingMillis;
            saveTimerState();
        }
    }

    /**
     * Back to the full length, not running; the caller rewrites the saved state.
     */
    public void resetTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        binding.animationView.setProgress(0f);
        binding.animationView.pauseAnimation();
        isRunning = false;
        isPaused = false;
        timerState = 0;
        HelperUtil.cancelAlarm(this, timerModel.getId() + HelperUtil._timer_id_increase_10000);
        // Back to the timer's full length, not to 0.
        remainingMillis = HelperUtil.timeConversion(timerModel.getTimerTime());
        updateTimerText(remainingMillis);
    }

    public void onTimerFinished() {
        isRunning = false;
        timerState = 3;
        updateButtons();
        binding.statusText.setText(R.string._times_up);
        loadTimerState();
        // Only this timer's slot is cleared; the other rows are left as saved.
        if (timerRunning != null && millisLeft != null) {
            timerRunning[timerIndex] = false;
            millisLeft[timerIndex] = 0L;
            saveTimerState();
        }
    }

    public void updateButtons() {
        if (timerState == 1) {
            binding.playButton.setText(R.string.pause);
            // Reset cannot be pressed while the timer runs, and is greyed out.
            binding.resetButton.setClickable(false);
            binding.resetButton.setTextColor(getResources().getColor(R.color.foreground_color));
        } else {
            binding.playButton.setText(timerState == 2 ? R.string._resume : R.string._start);
            binding.resetButton.setClickable(true);
            binding.resetButton.setTextColor(getResources().getColor(R.color.black));
        }
    }

    public void updateTimerText(long millis) {
        // Example: 3723500 ms is 3723 s, which shows as 1 h, 2 min, 3 s. The remaining 500 ms are
        // dropped.
        long totalSeconds = millis / 1000;
        // Posted to the UI thread, so callers on any thread can update the text.
        runOnUiThread(new FullScreenTimerUpdater(this, totalSeconds / 3600, totalSeconds / 60 % 60, totalSeconds % 60, millis));
    }

    /** Follows each tick: the end time shown stays the time at which the countdown ends. */
    public void onProgressChanged(long millis) {
        if (timerState == 1 && millis > 0L) {
            showEndTime();
        }
    }

    private void showEndTime() {
        // Follows the 24-hour setting: "14:05" or "02:05 PM".
        SimpleDateFormat formatter = StartApplication.startApp.get24HourFormat()
                ? new SimpleDateFormat("HH:mm", Locale.getDefault())
                : new SimpleDateFormat("hh:mm aa", Locale.getDefault());
        // The end time is now plus the time left, so it is recomputed on each tick.
        binding.statusText.setText(formatter.format(new Date(System.currentTimeMillis() + remainingMillis)));
    }
}
