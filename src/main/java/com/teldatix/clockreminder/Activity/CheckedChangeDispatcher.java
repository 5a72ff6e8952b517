/*
 * Routes a compound button's check changes to a handler picked by kind, casting target to the type
 * that kind expects. Kinds 0 and 1 write the new state into a SnoozeAlarmActivity; any other kind
 * treats target as a Chip.
 */
package com.teldatix.clockreminder.Activity;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.teldatix.clockreminder.Utils.HelperUtil;
import com.google.android.material.chip.Chip;

public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the branch. Kinds 0 and 1 need target to be a SnoozeAlarmActivity and any other
     * value needs a Chip, or the cast throws ClassCastException on the first change.
     */
    public final int kind;
    public final KeyEvent.Callback target;

    public CheckedChangeDispatcher(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked){
        switch (kind) {
            case 0: {
                SnoozeAlarmActivity snoozeAlarmActivity=(SnoozeAlarmActivity) target;
                HelperUtil.toast(snoozeAlarmActivity.context,String.valueOf(isChecked));
                // Kind 0 first shows the new state as toast text, "true" or "false", and then
                // stores it.
                snoozeAlarmActivity.snoozeEnabled = isChecked;
                return;
            }
            case 1: {
                SnoozeAlarmActivity snoozeAlarmActivity = (SnoozeAlarmActivity) target;
                snoozeAlarmActivity.snoozeEnabled=isChecked;
                // Kind 1 also refreshes the snooze views. Turning it off resets snoozeDuration to
                // 0, while turning it on keeps whatever value was there.
                snoozeAlarmActivity.updateSnoozeViews(isChecked);
                if (!isChecked){
                    snoozeAlarmActivity.snoozeDuration =0L;
                }
                return;
            }
            default:
                Chip chip=(Chip) target;
                // Chip keeps its internal listener private, so the chip forwards to it itself.
                // Nothing happens when no listener is set.
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = null;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
                    return;
                }
                return;
        }
    }
}
