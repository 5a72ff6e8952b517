/*
 * Click handler for the caller screen's buttons, chosen by the action code given at construction,
 * acting on the CallerInfoActivity it holds.
 */
package app.caller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.teldatix.clockreminder.callerInfo.CallerInfoActivity;
import com.teldatix.clockreminder.Utils.CommonHelpers;

public final class CallerInfoClickListener implements View.OnClickListener {
    public final int action;

    public final CallerInfoActivity activity;

    public CallerInfoClickListener(CallerInfoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Action 0 opens the dialer, 1 opens the main screen, and any other value opens the main
        // screen without logging an event.
        switch (this.action) {
            case 0:
                CallerInfoActivity activity = this.activity;
                // A failure to start the dialer is only printed, so the Call event below is logged
                // whether or not the dialer opened.
                try {
                    activity.startActivity(new Intent("android.intent.action.DIAL"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bundle bundle = CommonHelpers.bundleOf("Button", "Call");
                activity.eventLogger.logEvent(bundle, "AfterCallCut");
                return;
            case 1:
                CallerInfoActivity activity2 = this.activity;
                activity2.openMainActivity();
                Bundle bundle2 = new Bundle();
                bundle2.putString("Button", "App Icon");
                activity2.eventLogger.logEvent(bundle2, "AfterCallCut");
                return;
            default:
                CallerInfoActivity activity3 = this.activity;
                activity3.openMainActivity();
                return;
        }
    }
}
