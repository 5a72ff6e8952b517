/*
 * Click listener that calls one of PhoneStateReceiver's static click handlers, chosen by the
 * action code fixed at construction, and passes along the receiver, the context and the clicked
 * view. Codes 0 to 11 each map to one handler, and any other code falls through to
 * onVerticalLayoutClick.
 */
package com.teldatix.clockreminder.callerInfo.work_scheduler;

import android.content.Context;
import android.view.View;

public final class PhoneStateClickListener implements View.OnClickListener {

    public final int action;
    public final PhoneStateReceiver receiver;
    public final Context context;


    public PhoneStateClickListener(PhoneStateReceiver receiver, Context context, int action) {
        this.action = action;
        this.receiver = receiver;
        this.context = context;
    }


    @Override
    public final void onClick(View it) {
        // The codes are positional, so renumbering a case silently sends clicks to a different
        // handler. For example, code 4 calls onMuteToggleClick while 10 calls onMuteButtonClick,
        // and codes such as 12 or -1 reach the default.
        switch (action){

            case 0:
                PhoneStateReceiver.onLayoutToggleClick(receiver, context, it);
                break;

            case 1:
                PhoneStateReceiver.onCallerInfoPos0FinishClick(receiver, context, it);
                break;

            case 2:
                PhoneStateReceiver.onCallerInfoPos1SubViewClick(receiver, context, it);
                break;

            case 3:
                PhoneStateReceiver.onCallerInfoPos2Click(receiver, context, it);
                break;

            case 4:
                PhoneStateReceiver.onMuteToggleClick(receiver, context, it);
                break;

            case 5:
                PhoneStateReceiver.onLayoutToggleSubViewClick(receiver, context, it);
                break;

            case 6:
                PhoneStateReceiver.onVerticalToggleClick(receiver, context, it);
                break;

            case 7:
                PhoneStateReceiver.onCallerInfoPos0Click(receiver, context, it);
                break;

            case 8:
                PhoneStateReceiver.onCallerInfoPos1Click(receiver, context, it);
                break;

            case 9:
                PhoneStateReceiver.onCallerInfoPos2SubViewClick(receiver, context, it);
                break;

            case 10:
                PhoneStateReceiver.onMuteButtonClick(receiver, context, it);
                break;

            case 11:
                PhoneStateReceiver.onHorizontalToggleClick(receiver, context, it);
                break;

            default:
                PhoneStateReceiver.onVerticalLayoutClick(receiver, context, it);
                break;

        }
    }
}
