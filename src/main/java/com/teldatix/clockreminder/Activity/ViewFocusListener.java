package com.teldatix.clockreminder.Activity;

import android.view.View;

import state.ClearTextEndIconState;
import state.DropdownEndIconState;

/**
 * Index 0 expects an AlarmAddActivity target, 1 a ClearTextEndIconState, and any other a
 * DropdownEndIconState. A mismatch throws ClassCastException.
 */
public final class ViewFocusListener implements View.OnFocusChangeListener {
    public final int index;
    public final Object target;
    public ViewFocusListener(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (this.index) {
            case 0:
                AlarmAddActivity.onFieldFocusChange((AlarmAddActivity) this.target, v, hasFocus);
                break;
            case 1:
                ClearTextEndIconState clearTextState = (ClearTextEndIconState) this.target;
                clearTextState.animateIcon(clearTextState.shouldBeVisible());
                break;
            default: {
                DropdownEndIconState dropdownState = (DropdownEndIconState) this.target;
                dropdownState.editTextHasFocus = hasFocus;
                dropdownState.refreshIconState();
                // Losing focus also unchecks and resets dropdownPopupDirty. Gaining focus leaves both as they
                // were.
                if (!hasFocus) {
                    dropdownState.setEndIconChecked(false);
                    dropdownState.dropdownPopupDirty = false;
                }
            }
        }
    }
}
