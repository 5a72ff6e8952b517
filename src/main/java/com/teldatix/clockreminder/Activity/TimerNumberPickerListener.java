/*
 * Stores the value chosen on a NumberPicker into TimerAddActivity and shows it in a TextView. unit
 * selects hours, minutes or seconds. forTimer selects which of the activity's two field sets is
 * written: the timer* fields or the plain hours/minutes/seconds.
 */
package com.teldatix.clockreminder.Activity;

import android.widget.NumberPicker;
import android.widget.TextView;

public final class TimerNumberPickerListener implements NumberPicker.OnValueChangeListener {
    public final TimerAddActivity activity;
    // 1 = hours, 2 = minutes, 3 = seconds
    public final int unit;
    /**
     * True writes timerHours, timerMinutes or timerSeconds; false writes hours, minutes or
     * seconds.
     */
    public final boolean forTimer;
    public final TextView label;

    public TimerNumberPickerListener(TimerAddActivity activity, int unit, boolean forTimer, TextView label) {
        this.activity = activity;
        this.unit = unit;
        this.forTimer = forTimer;
        this.label = label;
    }

    @Override  // android.widget.NumberPicker$OnValueChangeListener
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        TimerAddActivity timerActivity = this.activity;
        int pickerUnit = this.unit;
        boolean forTimer = this.forTimer;
        TextView valueLabel = this.label;
        // A unit other than 1, 2 or 3 fails every test, so neither a field nor the label changes.
        if(pickerUnit != 1) {
            if(pickerUnit != 2) {
                if(pickerUnit == 3) {
                    if(forTimer) {
                        timerActivity.timerSeconds = newVal;
                    } else {
                        timerActivity.seconds = newVal;
                    }

                    // The number is shown without padding, so 5 appears as "5", not "05".
                    valueLabel.setText(newVal + "");
                }
            } else {
                if(forTimer) {
                    timerActivity.timerMinutes = newVal;
                } else {
                    timerActivity.minutes = newVal;
                }

                valueLabel.setText(newVal + "");
            }
        } else {
            if(forTimer) {
                timerActivity.timerHours = newVal;
            } else {
                timerActivity.hours = newVal;
            }

            valueLabel.setText(newVal + "");
        }
    }
}
