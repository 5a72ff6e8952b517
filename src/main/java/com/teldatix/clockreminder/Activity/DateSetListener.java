/*
 * Applies a date chosen in a date picker to ReminderEditActivity. The shared Calendar is set to
 * the picked year, zero-based month and day, then passed with the same three values to
 * setReminderDate.
 */
package com.teldatix.clockreminder.Activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final ReminderEditActivity activity;
    public final Calendar calendar;
    public DateSetListener(ReminderEditActivity activity, Calendar calendar) {
        this.activity = activity;
        this.calendar = calendar;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        ReminderEditActivity reminderEditActivity = this.activity;
        Calendar date = this.calendar;
        // The caller's Calendar is changed in place. Only year, month and day are set, so its
        // time-of-day fields keep their values.
        date.set(year, month, dayOfMonth);
        reminderEditActivity.setReminderDate(date, year, month, dayOfMonth);
    }
}
