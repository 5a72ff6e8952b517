/*
 * Writes one general-setting switch into the application singleton, picked by settingId. Ids 0 to
 * 5 map in turn to lock-screen alarm, 24-hour format, timer keep-screen-on, stopwatch
 * keep-screen-on, volume-key control and flip action. Every other id, negatives included, sets
 * play-on-speaker.
 */
package com.teldatix.clockreminder.Activity;

import android.widget.CompoundButton;

import com.teldatix.clockreminder.Utils.StartApplication;

public final class GeneralSettingToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Fixed at construction, so each switch needs its own instance carrying the id of its setting.
     */
    public final int settingId;

    public GeneralSettingToggleListener(int settingId) {
        this.settingId = settingId;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (settingId) {
            case 0: {
                StartApplication.getInstance().setShowAlarmOnLockScreen(isChecked);
                return;
            }
            case 1: {
                StartApplication.getInstance().set24HourFormat(isChecked);
                return;
            }
            case 2: {
                StartApplication.getInstance().setKeepTimerScreenOn(isChecked);
                return;
            }
            case 3: {
                StartApplication.getInstance().setKeepStopwatchScreenOn(isChecked);
                return;
            }
            case 4: {
                StartApplication.getInstance().setVolumeControlByVolumeKey(isChecked);
                return;
            }
            case 5: {
                StartApplication.getInstance().setDeviceFlipAction(isChecked);
                return;
            }
            default: {
                StartApplication.getInstance().setPlayOnSpeaker(isChecked);
                return;
            }
        }
    }
}
