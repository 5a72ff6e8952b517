/*
 * Keeps a single Calendar as the picked moment and shows it as two equal-width labels, one for the
 * date and one for the time. Tapping a label opens the system date or time dialog seeded from that
 * Calendar; the dialog result changes only its own fields, and changed() then redraws both labels
 * and reports the epoch milliseconds. The constructor draws the current time before any listener
 * can be set, so nothing is reported for it.
 */
package com.callerid.aftercall.others;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Shows a date and a time; tapping either opens the system picker. Every change, including
 * setDate, is reported to the listener as epoch milliseconds.
 */
public class DateTimePicker extends LinearLayout {

    public interface OnDateChangeListener {
        void onDateChanged(long millis);
    }

    /**
     * Single source of truth for both labels; a date pick keeps the time of day and a time pick
     * keeps the date, and the seconds and milliseconds from creation are never cleared by the
     * dialogs.
     */
    private final Calendar calendar = Calendar.getInstance();
    private final TextView dateView;
    private final TextView timeView;
    private OnDateChangeListener listener;

    public DateTimePicker(Context context) {
        this(context, null);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        dateView = new TextView(context);
        timeView = new TextView(context);
        dateView.setGravity(Gravity.CENTER);
        timeView.setGravity(Gravity.CENTER);
        dateView.setTextSize(18);
        timeView.setTextSize(18);
        // A width of 0 with weight 1 on both children splits the row evenly between date and time.
        addView(dateView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(timeView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        dateView.setOnClickListener(v -> new DatePickerDialog(getContext(), (picker, year, month, day) -> {
            // DatePickerDialog gives a zero-based month, which is what Calendar.set expects, so no
            // adjustment is needed.
            calendar.set(year, month, day);
            changed();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show());
        timeView.setOnClickListener(v -> new TimePickerDialog(getContext(), (picker, hour, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            changed();
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(getContext())).show());
        changed();
    }

    /**
     * Setting the listener does not report the current value; call setDate afterwards if the owner
     * needs an initial callback.
     */
    public void setOnDateChangeListener(OnDateChangeListener listener) {
        this.listener = listener;
    }

    public void setDate(long millis) {
        calendar.setTimeInMillis(millis);
        changed();
    }

    private void changed() {
        dateView.setText(DateFormat.getMediumDateFormat(getContext()).format(calendar.getTime()));
        timeView.setText(DateFormat.getTimeFormat(getContext()).format(calendar.getTime()));
        // Null until a listener is set, which is always the case during the constructor's own
        // call.
        if (listener != null) {
            listener.onDateChanged(calendar.getTimeInMillis());
        }
    }
}
