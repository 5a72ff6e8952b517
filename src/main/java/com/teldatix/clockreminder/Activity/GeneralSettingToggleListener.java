package com.teldatix.clockreminder.Activity;

import android.widget.CompoundButton;

import com.teldatix.clockreminder.Utils.StartApplication;

/**
 * Maps one switch to one StartApplication setting. settingId values 0 to 5 select the settings in
 * the order below, and any other value sets play-on-speaker.
 */
public final class GeneralSettingToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int settingId;

    public GeneralSettingToggleListener(int settingId) {
        this.settingId = settingId;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (settingId) {
            case 0: {
                int requestCode = GeneralSettingsActivity.requestCode;
                // Each setting takes the switch state as is; no other state is changed here.
                StartApplication.getInstance().setShowAlarmOnLockScreen(isChecked);
                return;
            }
            case 1: {
                int requestCode = GeneralSettingsActivity.requestCode;
                StartApplication.getInstance().set24HourFormat(isChecked);
                return;
            }
            case 2: {
                int requestCode = GeneralSettingsActivity.requestCode;
                StartApplication.getInstance().setKeepTimerScreenOn(isChecked);
                return;
            }
            case 3: {
                int requestCode = GeneralSettingsActivity.requestCode;
                StartApplication.getInstance().setKeepStopwatchScreenOn(isChecked);
                return;
            }
            case 4: {
                int requestCode = GeneralSettingsActivity.requestCode;
                StartApplication.getInstance().setVolumeControlByVolumeKey(isChecked);
                return;
            }
            case 5: {
                int requestCode = GeneralSettingsActivity.requestCode;
                StartApplication.getInstance().setDeviceFlipAction(isChecked);
                return;
            }
            default: {
                int requestCode = GeneralSettingsActivity.requestCode;
                StartApplication.getInstance().setPlayOnSpeaker(isChecked);
                return;
            }
        }
    }
}
