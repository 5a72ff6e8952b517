/*
 * Runnable carrying one countdown tick, created with the time parts and the progress value. It
 * shows the time as zero-padded HH:MM:SS; for example 1, 5, 9 becomes "01:05:09". It then sets
 * that progress on the circular bar and passes the same value to the activity's onProgressChanged.
 */
package com.teldatix.clockreminder.Activity;

import java.util.Locale;

public final class FullScreenTimerUpdater implements Runnable {
    public final FullScreenTimerActivity activity;
    public final long hours;
    public final long minutes;
    public final long progress;
    public final long seconds;

    public FullScreenTimerUpdater(FullScreenTimerActivity fullScreenTimerActivity, long hours, long minutes, long seconds, long progress) {
        this.activity = fullScreenTimerActivity;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        this.progress = progress;
    }

    @Override
    public final void run() {
        // Locale.US keeps the digits ASCII whatever the device locale is.
        activity.binding.timeText.setText(String.format(Locale.US, "%02d:%02d:%02d", this.hours, this.minutes, this.seconds));
        activity.binding.progressBar.setProgress(this.progress);
        activity.onProgressChanged(this.progress);
    }
}
