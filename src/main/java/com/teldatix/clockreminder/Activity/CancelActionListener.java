/*
 * Handles a dialog being cancelled in one of two ways, picked by kind. Kind 0 closes a date
 * picker; any other kind brings the caller-info switch of a settings screen back in line with the
 * stored preference and the overlay permission.
 */
package com.teldatix.clockreminder.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.teldatix.clockreminder.callerInfo.CallerSettingActivity;

import com.teldatix.clockreminder.Utils.PreferenceStore;

public final class CancelActionListener implements DialogInterface.OnCancelListener {
    /**
     * 0 means the target is a DatePickerDialog and every other value means a
     * CallerSettingActivity; a target of the wrong type throws ClassCastException in onCancel.
     */
    public final int kind;
    public final Object target;

    public CancelActionListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                Dialog dialog = (DatePickerDialog) target;
                dialog.dismiss();
                return;
            }
            default: {
                CallerSettingActivity activity = (CallerSettingActivity) target;
                // Cleared on every cancel, before the switch is synced.
                activity.returningFromSettings = false;
                // The switch stays on only while the overlay permission is granted and the option is stored as on
                if (activity.hasOverlayPermission()) {
                    // Example: with the permission granted but CALLER_INFO_SHOW stored as false,
                    // the else branch runs, writes false again and unchecks the switch; only a
                    // stored true together with the permission keeps it checked.
                    if (activity.hasOverlayPermission() && PreferenceStore.getInstance(activity).getBoolean("CALLER_INFO_SHOW", false)) {
                        activity.showCallerInfoSwitch.setChecked(PreferenceStore.getInstance(activity).getBoolean("CALLER_INFO_SHOW", false));
                    } else {
                        PreferenceStore.getInstance(activity).put("CALLER_INFO_SHOW", Boolean.FALSE);
                        activity.showCallerInfoSwitch.setChecked(PreferenceStore.getInstance(activity).getBoolean("CALLER_INFO_SHOW", false));
                    }
                } else {
                    PreferenceStore.getInstance(activity).put("CALLER_INFO_SHOW", Boolean.FALSE);
                    activity.showCallerInfoSwitch.setChecked(PreferenceStore.getInstance(activity).getBoolean("CALLER_INFO_SHOW", false));
                }
                return;
            }
        }
    }
}
