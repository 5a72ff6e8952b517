/*
 * Handles the taps on the timer's fields and step buttons in TimerAddActivity. Types 0 to 2 open
 * the number picker in timer mode for hours, minutes or seconds. The higher types step timerHours,
 * timerMinutes or timerSeconds up or down with wraparound and refresh the matching label. Hours
 * run from 0 to 12 inclusive, while minutes and seconds run from 0 to 60 inclusive.
 */
package com.teldatix.clockreminder.Activity;

import android.view.View;

import layouts.ActivityTimerAddBinding;

public final class TimerPickerClickListener implements View.OnClickListener {
    // which picker is opened or which value is stepped up or down
    public final int type;
    public final TimerAddActivity activity;
    public final ActivityTimerAddBinding layout;

    public TimerPickerClickListener(TimerAddActivity activity, ActivityTimerAddBinding layout, int type) {
        this.type = type;
        this.activity = activity;
        this.layout = layout;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        int value = this.type;
        ActivityTimerAddBinding timerAddLayout = this.layout;
        TimerAddActivity timerActivity = this.activity;
        switch(value) {
            // Types 0, 1 and 2 pass units 1, 2 and 3 with forTimer true and the label that should
            // show the picked value.
            case 0:
                timerActivity.showNumberPickerDialog(1, true, timerAddLayout.timerView.tvHours);
                break;
            case 1:
                timerActivity.showNumberPickerDialog(2, true, timerAddLayout.timerView.tvMinutes);
                break;
            case 2:
                timerActivity.showNumberPickerDialog(3, true, timerAddLayout.timerView.tvSeconds);
                break;
            case 3:
                // Stepping hours up wraps after 12: 11 becomes 12, then 12 becomes 0. The value
                // local is reused as scratch.
                value = timerActivity.timerHours;
                if(value < 12) {
                    ++value;
                    timerActivity.timerHours = value;
                } else {
                    timerActivity.timerHours = 0;
                }

                timerAddLayout.timerView.tvHours.setText(timerActivity.timerHours + "");
                break;
            case 4:
                // Stepping hours down wraps below 0: 1 becomes 0, then 0 becomes 12.
                value = timerActivity.timerHours;
                if(value > 0) {
                    --value;
                    timerActivity.timerHours = value;
                } else {
                    timerActivity.timerHours = 12;
                }

                timerAddLayout.timerView.tvHours.setText(timerActivity.timerHours + "");
                break;
            case 5:
                // Minutes can reach 60 before wrapping: 59 becomes 60, then 60 becomes 0.
                value = timerActivity.timerMinutes;
                if(value < 60) {
                    ++value;
                    timerActivity.timerMinutes = value;
                } else {
                    timerActivity.timerMinutes = 0;
                }

                timerAddLayout.timerView.tvMinutes.setText(timerActivity.timerMinutes + "");
                break;
            case 6:
                // Stepping minutes down from 0 jumps to 60, the top of the same 0 to 60 range.
                value = timerActivity.timerMinutes;
                if(value > 0) {
                    --value;
                    timerActivity.timerMinutes = value;
                } else {
                    timerActivity.timerMinutes = 60;
                }

                timerAddLayout.timerView.tvMinutes.setText(timerActivity.timerMinutes + "");
                break;
            case 7:
                // Seconds use the same 0 to 60 range as minutes: 60 stepped up gives 0.
                value = timerActivity.timerSeconds;
                if(value < 60) {
                    ++value;
                    timerActivity.timerSeconds = value;
                } else {
                    timerActivity.timerSeconds = 0;
                }

                timerAddLayout.timerView.tvSeconds.setText(timerActivity.timerSeconds + "");
                break;
            // Type 8 and any unlisted value step seconds down, and 0 wraps to 60.
            default:
                value = timerActivity.timerSeconds;
                if(value > 0) {
                    --value;
                    timerActivity.timerSeconds = value;
                } else {
                    timerActivity.timerSeconds = 60;
                }

                timerAddLayout.timerView.tvSeconds.setText(timerActivity.timerSeconds + "");
        }
    }
}
