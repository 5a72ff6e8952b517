/*
 * Sets the alarm stream volume directly from the seek bar position while the bar moves.
 */
package com.teldatix.clockreminder.Activity;

import android.media.AudioManager;
import android.widget.SeekBar;

/**
 * Applies the seek bar position to the alarm stream volume.
 */
public final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final AlarmAddActivity activity;

    public VolumeSeekBarListener(AlarmAddActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is used as the volume index, so the bar's range should match the alarm stream's
        // index range. Flags 0 show no system volume UI. Changes made in code apply too, since
        // fromUser is ignored.
        activity.audioManager.setStreamVolume(AudioManager.STREAM_ALARM, progress, 0);


    }
}
