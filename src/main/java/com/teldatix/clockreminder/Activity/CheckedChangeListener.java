/*
 * Reacts to a radio choice in one of two dialogs and writes the choice both to shared state and to
 * the screen behind the dialog. For a lead time it stores the minutes on the application object,
 * updates the reminder-time label, re-saves the bedtime alarm when that alarm is on, and closes
 * the dialog. For a category it logs an analytics event, records the category index on the edit
 * activity, updates the category label, fires the matching option's click listener and closes the
 * activity's category dialog.
 */
package com.teldatix.clockreminder.Activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.teldatix.clockreminder.Model.AlarmListModel;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.StartApplication;
import com.teldatix.clockreminder.Utils.CommonHelpers;

import databinding.OptionsDialogBinding;

/**
 * Radio group listener shared by two dialogs. Kind 0 is the bedtime lead-time dialog, where the
 * activity must be a BedtimeActivity and data a Dialog. Any other kind is the reminder category
 * dialog, where the activity must be a ReminderEditActivity and data an OptionsDialogBinding.
 */
public final class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final int kind;
    public final BaseActivity activity;
    /**
     * For kind 0 this is the Dialog closed after the choice. The category branch uses it only to
     * reach the option views, because it closes the activity's own categoryDialog instead.
     */
    public final Object data;

    public CheckedChangeListener(BaseActivity baseActivity, Object obj, int i) {
        this.kind = i;
        this.activity = baseActivity;
        this.data = obj;
    }

    /**
     * Both branches close their dialog after any change. An id that matches none of the listed
     * buttons changes no stored value or label, though kind 0 still checks whether to re-save the
     * alarm.
     */
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int kind = this.kind;
        Object data = this.data;
        BaseActivity baseActivity = activity;
        switch (kind) {
            case 0: {
                // Reminder lead time chosen in the bedtime dialog
                BedtimeActivity bedtimeActivity = (BedtimeActivity) baseActivity;
                Dialog dialog = (Dialog) data;
                // Each button maps to a fixed lead time in minutes; for example, b4_15Min stores
                // 15 through setBeforeTime and shows the matching 15-minute label.
                if (checkedId == R.id.b4_10Min) {
                    StartApplication.getInstance().setBeforeTime(10);
                    bedtimeActivity.viewBinding.mTvReminderTime.setText(bedtimeActivity.getString(R.string._10_before_min, ""));
                } else if (checkedId == R.id.b4_15Min) {
                    StartApplication.getInstance().setBeforeTime(15);
                    bedtimeActivity.viewBinding.mTvReminderTime.setText(bedtimeActivity.getString(R.string._15_before_min, ""));
                } else if (checkedId == R.id.b4_20Min) {
                    StartApplication.getInstance().setBeforeTime(20);
                    bedtimeActivity.viewBinding.mTvReminderTime.setText(bedtimeActivity.getString(R.string._20_before_min, ""));
                } else if (checkedId == R.id.b4_30Min) {
                    StartApplication.getInstance().setBeforeTime(30);
                    bedtimeActivity.viewBinding.mTvReminderTime.setText(bedtimeActivity.getString(R.string._30_before_min, ""));
                }
                AlarmListModel alarmModel = bedtimeActivity.alarmModel;
                // The alarm is re-saved only when a model is loaded and its on-off value equals
                // "ON" exactly. A null model or any other value skips the save, so only the stored
                // lead time changes.
                if (alarmModel != null && alarmModel.getAlarmOnOff().equals("ON")) {
                    bedtimeActivity.saveAlarm();
                }
                dialog.dismiss();
                return;
            }
            default: {
                // Reminder category chosen in the category dialog
                ReminderEditActivity reminderEditActivity = (ReminderEditActivity) baseActivity;
                OptionsDialogBinding categoryBinding = (OptionsDialogBinding) data;
                // Categories map to indexes 0 to 6 in this order: Medicine, Exercise, Important,
                // Dates, Birthday, Meal, Events. The same name is sent as the CategorySelect
                // analytics value.
                if (checkedId == R.id.rbMedicine) {
                    Bundle bundle = CommonHelpers.bundleOf("CategorySelect", "Medicine");
                    // Each choice is logged as an AddOrEditReminder event before the index and the
                    // label are set.
                    reminderEditActivity.analytics.logEvent(bundle, "AddOrEditReminder");
                    reminderEditActivity.selectedCategory = 0;
                    reminderEditActivity.binding.categoryText.setText(reminderEditActivity.getString(R.string.medicine));
                    // callOnClick runs whatever click listener is set on the matching option view
                    // of the binding, and does nothing if none is set.
                    categoryBinding.firstOption.callOnClick();
                } else if (checkedId == R.id.rbExercise) {
                    Bundle bundle = CommonHelpers.bundleOf("CategorySelect", "Exercise");
                    reminderEditActivity.analytics.logEvent(bundle, "AddOrEditReminder");
                    reminderEditActivity.selectedCategory = 1;
                    reminderEditActivity.binding.categoryText.setText(reminderEditActivity.getString(R.string.exercise));
                    categoryBinding.secondOption.callOnClick();
                } else if (checkedId == R.id.rbImportant) {
                    Bundle bundle = CommonHelpers.bundleOf("CategorySelect", "Important");
                    reminderEditActivity.analytics.logEvent(bundle, "AddOrEditReminder");
                    reminderEditActivity.selectedCategory = 2;
                    reminderEditActivity.binding.categoryText.setText(reminderEditActivity.getString(R.string.important));
                    categoryBinding.thirdOption.callOnClick();
                } else if (checkedId == R.id.rbDates) {
                    Bundle bundle = CommonHelpers.bundleOf("CategorySelect", "Dates");
                    reminderEditActivity.analytics.logEvent(bundle, "AddOrEditReminder");
                    reminderEditActivity.selectedCategory = 3;
                    reminderEditActivity.binding.categoryText.setText(reminderEditActivity.getString(R.string.dates));
                    categoryBinding.fourthOption.callOnClick();
                } else if (checkedId == R.id.rbBirthday) {
                    Bundle bundle = CommonHelpers.bundleOf("CategorySelect", "Birthday");
                    reminderEditActivity.analytics.logEvent(bundle, "AddOrEditReminder");
                    reminderEditActivity.selectedCategory = 4;
                    reminderEditActivity.binding.categoryText.setText(reminderEditActivity.getString(R.string.birthday));
                    categoryBinding.fifthOption.callOnClick();
                } else if (checkedId == R.id.rbMeal) {
                    Bundle bundle = CommonHelpers.bundleOf("CategorySelect", "Meal");
                    reminderEditActivity.analytics.logEvent(bundle, "AddOrEditReminder");
                    reminderEditActivity.selectedCategory = 5;
                    reminderEditActivity.binding.categoryText.setText(reminderEditActivity.getString(R.string.meal));
                    categoryBinding.sixthOption.callOnClick();
                } else if (checkedId == R.id.rbEvents) {
                    Bundle bundle = CommonHelpers.bundleOf("CategorySelect", "Events");
                    reminderEditActivity.analytics.logEvent(bundle, "AddOrEditReminder");
                    reminderEditActivity.selectedCategory = 6;
                    reminderEditActivity.binding.categoryText.setText(reminderEditActivity.getString(R.string.events));
                    categoryBinding.seventhOption.callOnClick();
                }
                // Closes the activity's categoryDialog field rather than anything held in data, so
                // that field must refer to the dialog showing these buttons.
                reminderEditActivity.categoryDialog.dismiss();
                return;
            }
        }
    }
}
