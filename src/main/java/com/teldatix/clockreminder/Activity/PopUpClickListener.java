/*
 * Click listener for PopUpActivity views; every index, 0 or any other, finishes the activity and
 * closes the pop-up.
 */
package com.teldatix.clockreminder.Activity;

import android.app.Activity;
import android.view.View;

public final class PopUpClickListener implements View.OnClickListener {
    /**
     * The index picks a branch, but both branches call finish, so its value has no effect on the
     * outcome.
     */
    public final int index;
    public final PopUpActivity activity;
    public PopUpClickListener(PopUpActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Activity activity = this.activity;
        switch (this.index) {
            case 0: {
                activity.finish();
                return;
            }
            default: {
                activity.finish();
            }
        }
    }
}
