/*
 * Click handler for the seven options of the reminder options dialog. The action number picks
 * which option's RadioButton is checked and which index is written to the activity's
 * selectedOption, where the edit screen reads the choice.
 */
package com.teldatix.clockreminder.Activity;

import android.view.View;

import databinding.OptionsDialogBinding;

public final class ReminderCategoryClickListener implements View.OnClickListener {
    public final int action;
    public final OptionsDialogBinding binding;
    public final ReminderEditActivity activity;

    public ReminderCategoryClickListener(ReminderEditActivity activity, OptionsDialogBinding binding, int action) {
        this.action = action;
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            default: {
                // Actions 0 to 5 select the option with the same index. Any other action, such as
                // 6 or 9, lands here and selects index 6, the seventh option.
                this.activity.selectedOption = 6;
                this.binding.seventhOption.setChecked(true);
                break;
            }
            case 5: {
                this.activity.selectedOption = 5;
                this.binding.sixthOption.setChecked(true);
                break;
            }
            case 4: {
                this.activity.selectedOption = 4;
                this.binding.fifthOption.setChecked(true);
                break;
            }
            case 3: {
                this.activity.selectedOption = 3;
                this.binding.fourthOption.setChecked(true);
                break;
            }
            case 2: {
                this.activity.selectedOption = 2;
                this.binding.thirdOption.setChecked(true);
                break;
            }
            case 1: {
                this.activity.selectedOption = 1;
                this.binding.secondOption.setChecked(true);
                break;
            }
            case 0: {
                this.activity.selectedOption = 0;
                // Case 0 is the last label, so ending without a break still leaves the switch.
                this.binding.firstOption.setChecked(true);
            }
        }
    }
}
