package com.teldatix.clockreminder.Activity;

import android.view.View;

import state.AlarmEditState;
import state.AlarmToggleState;

/**
 * Index 0 expects an AlarmAddActivity target, 1 an AlarmEditState, and any other an
 * AlarmToggleState. A mismatch throws ClassCastException.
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
                AlarmEditState alarmEditState = (AlarmEditState) this.target;
                alarmEditState.applyState(alarmEditState.currentState());
                break;
            default: {
                AlarmToggleState alarmToggleState = (AlarmToggleState) this.target;
                alarmToggleState.focused = hasFocus;
                alarmToggleState.refresh();
                // Losing focus also clears active and pending. Gaining focus leaves both as they
                // were.
                if (!hasFocus) {
                    alarmToggleState.setActive(false);
                    alarmToggleState.pending = false;
                }
            }
        }
    }
}
