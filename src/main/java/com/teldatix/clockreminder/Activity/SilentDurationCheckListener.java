/*
 * Reacts to a radio selection in one of two places, picked by type. For type 0 the owner is
 * GeneralSettingsActivity: the checked id is mapped to a duration, which updates the tvSilentAfter
 * label and the StartApplication setting, and the dialog is then dismissed. Any other type treats
 * the owner as SnoozeAlarmActivity and passes the id on unchanged.
 */
package com.teldatix.clockreminder.Activity;

import android.widget.RadioGroup;

import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.StartApplication;

public final class SilentDurationCheckListener implements RadioGroup.OnCheckedChangeListener {
    // 0 handles the general settings dialog, anything else the snooze screen
    public final int type;
    public final BaseActivity activity;

    public SilentDurationCheckListener(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override  // android.widget.RadioGroup$OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int target = this.type;
        BaseActivity owner = this.activity;
        switch(target) {
            // owner must be a GeneralSettingsActivity here, or the cast throws.
            case 0:
                GeneralSettingsActivity settings = (GeneralSettingsActivity)owner;
                // Radio ids are read as durations: rbMedicine 10, rbExercise 12, rbImportant 15,
                // rbDates 20, rbBirthday 25, rbMeal 30 and rbEvents 60. Each label string matches
                // the stored number.
                if(checkedId == R.id.rbMedicine) {
                    settings.binding.tvSilentAfter.setText(settings.getString(R.string._10_minute));
                    StartApplication.getInstance().setSilentAfter(10);
                } else if(checkedId == R.id.rbExercise) {
                    settings.binding.tvSilentAfter.setText(settings.getString(R.string._12_minute));
                    StartApplication.getInstance().setSilentAfter(12);
                } else if(checkedId == R.id.rbImportant) {
                    settings.binding.tvSilentAfter.setText(settings.getString(R.string._15_minute));
                    StartApplication.getInstance().setSilentAfter(15);
                } else if(checkedId == R.id.rbDates) {
                    settings.binding.tvSilentAfter.setText(settings.getString(R.string._20_minute));
                    StartApplication.getInstance().setSilentAfter(20);
                } else if(checkedId == R.id.rbBirthday) {
                    settings.binding.tvSilentAfter.setText(settings.getString(R.string._25_minute));
                    StartApplication.getInstance().setSilentAfter(25);
                } else if(checkedId == R.id.rbMeal) {
                    settings.binding.tvSilentAfter.setText(settings.getString(R.string._30_minute));
                    StartApplication.getInstance().setSilentAfter(30);
                } else if(checkedId == R.id.rbEvents) {
                    settings.binding.tvSilentAfter.setText(settings.getString(R.string._1_hour));
                    StartApplication.getInstance().setSilentAfter(60);
                }

                // The dialog is dismissed after any check, even for an id that matched no branch
                // and changed neither the label nor the setting.
                settings.silentAfterDialog.dismiss();
                break;
            // Any type other than 0 needs a SnoozeAlarmActivity owner; choosing a snooze option is
            // left wholly to onSnoozeOptionChecked.
            default:
                SnoozeAlarmActivity snooze = (SnoozeAlarmActivity)owner;
                snooze.onSnoozeOptionChecked(checkedId);
        }
    }
}
