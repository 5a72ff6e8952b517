/*
 * Receives the time picked in a TimePickerDialog and writes it into one of two screens, chosen by
 * index. Index 0 updates BedtimeActivity's time fields and display and saves the alarm. Any other
 * value stores the reminder time in ReminderEditActivity and appends it to its list of times.
 */
package com.teldatix.clockreminder.Activity;

import android.app.TimePickerDialog;
import android.util.Log;
import android.view.View;
import android.widget.TimePicker;

import common.CommonUtil;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.StartApplication;

import java.util.Locale;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final int index;
    /**
     * Declared as BaseActivity but cast to BedtimeActivity or ReminderEditActivity by index, so a
     * mismatched pair throws ClassCastException on the first pick.
     */
    public final BaseActivity activity;
    public TimeSetListener(BaseActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        switch (this.index) {
            case 0:
                BedtimeActivity bedtimeActivity = (BedtimeActivity) this.activity;
                // Both the original and the working hour and minute get the picked value, so the
                // next time picker opens at this time.
                bedtimeActivity.originalHour = hourOfDay;
                bedtimeActivity.originalMinute = minute;
                bedtimeActivity.hour = hourOfDay;
                bedtimeActivity.minute = minute;
                int amPm = 0;
                // amPmIndex is 0 for hours 0 to 11 and 1 for 12 to 23, in either clock mode.
                if (hourOfDay >= 12) {
                    amPm = 1;
                }
                bedtimeActivity.amPmIndex = amPm;
                // The AM/PM label is hidden in 24-hour
                // mode.
                bedtimeActivity.viewBinding.amPM.setVisibility(StartApplication.startApp.get24HourFormat() ? View.GONE : View.VISIBLE);
                if (!StartApplication.startApp.get24HourFormat()) {
                    // The 12-hour display shows hours 0 and 12 as 12 and others as hour mod 12.
                    // For example, 13:05 shows "01:05" with "PM", and 0:30 shows "12:30" with
                    // "AM".
                    bedtimeActivity.viewBinding.mTvTime.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf((bedtimeActivity.hour == 0 || bedtimeActivity.hour == 12) ? 12 : bedtimeActivity.hour % 12), Integer.valueOf(bedtimeActivity.minute)}));
                    bedtimeActivity.viewBinding.amPM.setText(bedtimeActivity.hour >= 12 ? "PM" : "AM");
                } else {
                    bedtimeActivity.viewBinding.mTvTime.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(bedtimeActivity.hour), Integer.valueOf(bedtimeActivity.minute)}));
                }
                bedtimeActivity.saveAlarm();
                return;
            default:
                ReminderEditActivity reminderEditActivity = (ReminderEditActivity) this.activity;
                reminderEditActivity.reminderHour = hourOfDay;
                reminderEditActivity.reminderMinute = minute;
                reminderEditActivity.reminderAmPm = hourOfDay >= 12 ? reminderEditActivity.getResources().getString(R.string.pm) : reminderEditActivity.getResources().getString(R.string.am);
                // The log line records the raw 24-hour values with the chosen am/pm string.
                StringBuilder message = CommonUtil.buildMessage("hourOfDay : ", hourOfDay, " minute1 : ", minute, " reminderAmPm :");
                message.append(reminderEditActivity.reminderAmPm);
                Log.e("TAG", message.toString());
                if (StartApplication.startApp.get24HourFormat()) {
                    String time = String.format(Locale.getDefault(), "%02d:%02d", Integer.valueOf(hourOfDay), Integer.valueOf(minute));
                    // Each pick appends a comma and the time to timesText rather than replacing
                    // it; picking 9:05 adds ",09:05".
                    reminderEditActivity.binding.timesText.append("," + time);
                } else {
                    // The am/pm string is lower-cased and joined with no space, so 21:30 gives
                    // "09:30" followed by the lower-cased pm text.
                    String time = String.format(Locale.getDefault(), "%02d:%02d%s", Integer.valueOf((hourOfDay == 0 || hourOfDay == 12) ? 12 : hourOfDay % 12), Integer.valueOf(minute), reminderEditActivity.reminderAmPm.toLowerCase());
                    reminderEditActivity.binding.timesText.append("," + time);
                }
        }
    }
}
