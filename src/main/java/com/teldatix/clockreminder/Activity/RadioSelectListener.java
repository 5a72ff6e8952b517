/*
 * Lets a tap on a label in the before-reminder dialog check its radio button. Index 0 to 3 maps to
 * the 10, 15, 20 and 30 minute buttons.
 */
package com.teldatix.clockreminder.Activity;

import android.view.View;
import android.widget.RadioButton;

import binding.BeforeReminderDialogBinding;

public final class RadioSelectListener implements View.OnClickListener {
    public final int index;
    public final BeforeReminderDialogBinding views;
    public RadioSelectListener(BeforeReminderDialogBinding views, int index) {
        this.index = index;
        this.views = views;
    }

    @Override
    public final void onClick(View v) {
        switch (this.index) {
            case 0: {
                ((RadioButton) this.views.tenMinRadio).setChecked(true);
                return;
            }
            case 1: {
                ((RadioButton) this.views.fifteenMinRadio).setChecked(true);
                return;
            }
            case 2: {
                ((RadioButton) this.views.twentyMinRadio).setChecked(true);
                return;
            }
            // Index 3, and any value outside 0 to 2, checks the thirty-minute button.
            default: {
                ((RadioButton) this.views.thirtyMinRadio).setChecked(true);
                return;
            }
        }
    }
}
