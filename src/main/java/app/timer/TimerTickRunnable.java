/*
 * A repeating main-thread task for one timer row. Action 0 updates the circular progress every 100
 * ms until 1000 ms or less remain. Any other action makes the time text blink between empty and
 * the zero-time string every 200 ms, and on each pass also enables the reset button and colours it
 * black.
 */
package app.timer;

import com.teldatix.clockreminder.R;

import androidx.core.content.ContextCompat;

public final class TimerTickRunnable implements Runnable {
    public final int action;
    public final TimerViewHolder holder;

    public TimerTickRunnable(TimerViewHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                // At 1000 ms or less the bar is zeroed and any pending tickRunnable is removed
                // without this task posting itself again, which ends the loop.
                if (holder.remainingMillis <= 1000L) {
                    holder.binding.circularProgressBar.setProgress(0.0F);
                    holder.tickHandler.removeCallbacks(holder.tickRunnable);
                    return;
                }

                if (holder.remainingMillis == holder.totalMillis) {
                    holder.binding.circularProgressBar.setProgress(holder.remainingMillis - 100L);
                }else {
                    // At the full total the bar shows remainingMillis minus 100; below it, minus
                    // 1100. Example: with totalMillis 60,000, a value of 60,000 gives 59,900, and
                    // 30,000 gives 28,900.
                    holder.binding.circularProgressBar.setProgress((holder.remainingMillis - 1000L) - 100L);
                }

                holder.tickHandler.postDelayed(this, 100L);
                break;
            }
            default:
                holder.binding.resetBtn.setClickable(true);
                holder.binding.resetBtn.setTextColor(ContextCompat.getColor(holder.adapter.context, R.color.black));

                // Each pass swaps empty text for the zero-time string and any other text for
                // empty, so the display flips every 200 ms.
                if (holder.binding.tvTimer.getText().toString().equals("")) {
                    holder.binding.tvTimer.setText(R.string._00_00_00);
                }else {
                    holder.binding.tvTimer.setText("");
                }

                // Nothing in this branch stops the loop; it keeps reposting until its callbacks
                // are removed from blinkHandler.
                holder.blinkHandler.postDelayed(this, 200L);
                break;
        }
    }
}
