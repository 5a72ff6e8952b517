/*
 * Forwards value changes from the alarm screen's number pickers to AlarmAddActivity. Index 0 goes
 * to the hour handler, 1 to the minute handler and any other value to the AM/PM handler. The
 * picker and its old and new values pass through unchanged.
 */
package com.teldatix.clockreminder.Activity;

import android.widget.NumberPicker;

public final class AlarmNumberListener implements NumberPicker.OnValueChangeListener {
    public final int index;
    public final AlarmAddActivity activity;
    public AlarmNumberListener(AlarmAddActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (this.index) {
            case 0:
                AlarmAddActivity.onHourValueChange(activity, picker, oldVal, newVal);
                break;
            case 1:
                AlarmAddActivity.onMinuteValueChange(activity, picker, oldVal, newVal);
                break;
            // Index 2 and any value other than 0 or 1 land here.
            default:
                AlarmAddActivity.onAmPmValueChange(activity, picker, oldVal, newVal);
        }
    }
}
