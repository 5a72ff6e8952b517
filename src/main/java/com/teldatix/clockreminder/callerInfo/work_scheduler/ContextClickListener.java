/*
 * Click listener that chooses one of two PhoneStateReceiver static handlers by its action code and
 * passes the stored context and the clicked view. Code 0 calls onOpenMainActivityClick; any other
 * value calls onOpenMainActivityFromClick.
 */
package com.teldatix.clockreminder.callerInfo.work_scheduler;

import android.content.Context;
import android.view.View;

public final class ContextClickListener implements View.OnClickListener {

    public final int action;
    public final Context context;

    public ContextClickListener(Context context, int action) {
        this.action = action;
        this.context = context;
    }


    @Override
    public final void onClick(View it) {
        switch (action){
            case 0:
                PhoneStateReceiver.onOpenMainActivityClick(context,it);
                break;

            default:
                PhoneStateReceiver.onOpenMainActivityFromClick(context,it);

        }
    }
}
