/*
 * One click listener class serves three buttons of the add-alarm dialog, chosen by kind. Each
 * click is forwarded, with the activity, the dialog binding and the clicked view, to a static
 * handler on AlarmAddActivity.
 */
package com.teldatix.clockreminder.Activity;

import android.view.View;

import bindings.AlarmAddDialogBinding;

public final class AlarmAddClickListener implements View.OnClickListener {
    public final AlarmAddDialogBinding dialogBinding;
    public final int kind;
    public final AlarmAddActivity activity;

    public AlarmAddClickListener(AlarmAddActivity activity, AlarmAddDialogBinding dialogBinding, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialogBinding = dialogBinding;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 goes to the option handler and 1 to the confirm handler; any other value,
        // negative ones included, falls through to cancel.
        switch (this.kind) {
            case 0:
                AlarmAddActivity.onOptionClick(activity, dialogBinding, view);
                return;
            case 1:
                AlarmAddActivity.onConfirmClick(activity, dialogBinding, view);
                return;
            default:
                AlarmAddActivity.onCancelClick(activity, dialogBinding, view);
                return;
        }
    }
}
