/*
 * Handles the buttons of a reminder date picker. On confirm it copies the picked date onto the
 * edit activity, then opens a time picker preset ten minutes after now, so the date and then the
 * time are chosen in turn.
 */
package com.teldatix.clockreminder.Activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.StartApplication;

import java.util.Calendar;

public final class DatePickerConfirmListener implements DialogInterface.OnClickListener {
    public final Calendar calendar;
    public final DatePickerDialog datePicker;
    public final ReminderEditActivity activity;

    public DatePickerConfirmListener(ReminderEditActivity activity, DatePickerDialog datePicker, Calendar calendar) {
        this.activity = activity;
        this.datePicker = datePicker;
        this.calendar = calendar;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ReminderEditActivity activity = this.activity;
        // Only the positive button acts; any other button leaves the stored date and the activity
        // untouched.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            DatePicker picker = datePicker.getDatePicker();
            activity.selectedYear = picker.getYear();
            // DatePicker months start at 0, so picking 5 March stores month 2 here and passes 2
            // on.
            activity.selectedMonth = picker.getMonth();
            int day = activity.selectedDay = picker.getDayOfMonth();
            int year = activity.selectedYear;
            int month = activity.selectedMonth;
            // Stores the picked date on the activity first, then passes it with the shared
            // calendar to setReminderDate.
            activity.setReminderDate(this.calendar, year, month, day);
            // Offer a time ten minutes from now
            Calendar suggestedTime = Calendar.getInstance();
            // Adding 10 minutes carries into the hour
            // and day, so 23:55 becomes 00:05.
            suggestedTime.add(Calendar.MINUTE, 10);
            int hour = suggestedTime.get(Calendar.HOUR_OF_DAY);
            int minute = suggestedTime.get(Calendar.MINUTE);
            // TimeSetListener kind 1 receives the chosen time, and the 24-hour flag comes from the
            // application object. The preset is only a starting value the user can change.
            new TimePickerDialog(activity, R.style.time_picker, new TimeSetListener(activity, 1), hour, minute,
                    StartApplication.startApp.get24HourFormat()).show();
        }
    }
}
