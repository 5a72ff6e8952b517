package com.teldatix.clockreminder.Activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.StartApplication;

import java.util.Calendar;

/**
 * Positive-button handler of the reminder date picker. It stores the picked date and then chains
 * straight into a time picker.
 */
public final class DatePickerConfirmListener implements DialogInterface.OnClickListener {
    public final Calendar calendar;
    public final DatePickerDialog datePicker;
    public final ReminderEditActivity activity;

    public DatePickerConfirmListener(ReminderEditActivity reminderEditActivity, DatePickerDialog datePickerDialog, Calendar calendar2) {
        this.activity = reminderEditActivity;
        this.datePicker = datePickerDialog;
        this.calendar = calendar2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ReminderEditActivity activity = this.activity;
        // -1 is the positive button
        if (which == -1) {
            DatePicker picker = datePicker.getDatePicker();
            activity.selectedYear = picker.getYear();
            // DatePicker months are zero-based, so January is stored as 0.
            activity.selectedMonth = picker.getMonth();
            int day = activity.selectedDay = picker.getDayOfMonth();
            int year = activity.selectedYear;
            int month = activity.selectedMonth;
            // Stores the picked date on the activity first, then passes it with the shared
            // calendar to updateDate.
            activity.setReminderDate(this.calendar, year, month, day);
            // Offer a time ten minutes from now
            Calendar instance = Calendar.getInstance();
            // Calendar field 12 is MINUTE and 11 is HOUR_OF_DAY. Adding 10 carries into the hour
            // and day, so 23:55 becomes 00:05.
            instance.add(12, 10);
            int hour = instance.get(11);
            int minute = instance.get(12);
            // Kind 1 tells TimeSetListener it is handling a reminder time. The 12/24-hour mode
            // follows the app setting.
            new TimePickerDialog(activity, R.style.time_picker, new TimeSetListener(activity, 1), hour, minute,
                    StartApplication.startApp.get24HourFormat()).show();
        }
    }
}
