/*
 * Handles one option row of the silent-after dialog. type is the row index: it checks the matching
 * radio button and stores that duration through the StartApplication singleton. The values match
 * those the settings screen labels as minutes.
 */
package com.teldatix.clockreminder.Activity;

import android.view.View;

import com.teldatix.clockreminder.Utils.StartApplication;

import databinding.OptionsDialogBinding;

public final class SilentAfterClickListener implements View.OnClickListener {
    // index of the silent-after option this listener selects
    public final int type;
    public final OptionsDialogBinding dialogBinding;

    public SilentAfterClickListener(OptionsDialogBinding dialogBinding, int type) {
        this.type = type;
        this.dialogBinding = dialogBinding;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        int option = this.type;
        OptionsDialogBinding binding = this.dialogBinding;
        // Index-to-value map: 0 to 10, 1 to 12, 2 to 15, 3 to 20, 4 to 25, 5 to 30, and anything
        // else to 60. For example, type 3 checks fourthOption and stores 20.
        switch(option) {
            case 0:
                binding.firstOption.setChecked(true);
                StartApplication.getInstance().setSilentAfter(10);
                break;
            case 1:
                binding.secondOption.setChecked(true);
                StartApplication.getInstance().setSilentAfter(12);
                break;
            case 2:
                binding.thirdOption.setChecked(true);
                StartApplication.getInstance().setSilentAfter(15);
                break;
            case 3:
                binding.fourthOption.setChecked(true);
                StartApplication.getInstance().setSilentAfter(20);
                break;
            case 4:
                binding.fifthOption.setChecked(true);
                StartApplication.getInstance().setSilentAfter(25);
                break;
            case 5:
                binding.sixthOption.setChecked(true);
                StartApplication.getInstance().setSilentAfter(30);
                break;
            // Type 6 and any out-of-range index, including negatives, select the last row and
            // store 60.
            default:
                binding.seventhOption.setChecked(true);
                StartApplication.getInstance().setSilentAfter(60);
        }
    }
}
