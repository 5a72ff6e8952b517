package com.teldatix.clockreminder.Activity;

import android.view.View;

import bindings.AlarmAddDialogBinding;

/**
 * One listener class for the three buttons of the add-alarm dialog, chosen by kind. 0 is the
 * option button and 1 is confirm. Every other value, not just 2, runs cancel.
 */
public final class AlarmAddClickListener implements View.OnClickListener {
    public final AlarmAddDialogBinding group;
    public final int kind;
    public final AlarmAddActivity activity;

    public AlarmAddClickListener(AlarmAddActivity alarmAddActivity, AlarmAddDialogBinding dialogBinding, int i) {
        this.kind = i;
        this.activity = alarmAddActivity;
        this.group = dialogBinding;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        AlarmAddDialogBinding dialogBinding = this.group;
        AlarmAddActivity alarmAddActivity = this.activity;
        // The click is forwarded unchanged to static handlers on the activity, so they receive the
        // binding and the clicked view.
        switch (i) {
            case 0:
                AlarmAddActivity.onOptionClick(alarmAddActivity, dialogBinding, view);
                return;
            case 1:
                AlarmAddActivity.onConfirmClick(alarmAddActivity, dialogBinding, view);
                return;
            default:
                AlarmAddActivity.onCancelClick(alarmAddActivity, dialogBinding, view);
                return;
        }
    }
}
