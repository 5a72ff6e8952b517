/*
 * Counts down one timer row in 100 ms ticks. While that position is flagged as running, each
 * tick's remaining time is copied into the holder and into the shared remainingMillis array. On
 * finish, the progress views are zeroed, the holder is set to state 3, the running flag is cleared
 * and forceStop is called.
 */
package app.timer;

import android.os.CountDownTimer;

import com.teldatix.clockreminder.Model.TimerListModel;

public final class TimerCountDown extends CountDownTimer {
    public final TimerViewHolder holder;
    public final int position;

    public TimerCountDown(TimerViewHolder holder, long duration, int position) {
        // The second argument is the tick interval, so onTick runs roughly every 100 ms until
        // duration has elapsed.
        super(duration, 100L);
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onFinish() {
        holder.binding.lottieTimer.setProgress(0.0F);
        holder.binding.lottieTimer.pauseAnimation();
        holder.binding.circularProgressBar.setProgress(0.0F);
        holder.remainingMillis = 0L;
        holder.resumed = false;
        // The bounds checks here and below keep a finish that fires after the row list has shrunk
        // from throwing.
        if (holder.adapter.models.size() > position) {
            holder.timerModel = (TimerListModel) holder.adapter.models.get(position);
        }
        // State 3 is set before updateButtonText, so the button text is drawn for the finished
        // state.
        holder.state = 3;
        holder.updateButtonText();
        if (TimerAdapter.running.length > position) {
            TimerAdapter.running[position] = false;
        }
        TimerViewHolder.forceStop(holder);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        long[] remaining = TimerAdapter.remainingMillis;
        // Ticks that arrive after the running flag has been cleared are ignored, so a paused timer
        // keeps the remaining time saved at the pause.
        if (remaining.length > position && TimerAdapter.running[position]) {
            holder.remainingMillis = millisUntilFinished;
            remaining[position] = millisUntilFinished;
            holder.showRemainingTime(millisUntilFinished);
            if (!TimerAdapter.running[position]) {
                TimerAdapter.timers[position].cancel();
            }
        }
    }
}
