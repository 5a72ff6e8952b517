/*
 * Click handler for the caller screen's link buttons, chosen by an action code: actions 0 and 1
 * both open the same web page in a browser, and any other action logs an event and launches
 * another installed app by package name.
 */
package app.caller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.teldatix.clockreminder.callerInfo.CallerInfoActivity;
import com.teldatix.clockreminder.Utils.CommonHelpers;

public final class LinkClickListener implements View.OnClickListener {
    public final int action;

    public final CallerInfoActivity activity;

    public LinkClickListener(CallerInfoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CallerInfoActivity activity = this.activity;
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.applovin.com"));
                    // NEW_TASK lets the browser start in its own task; any failure, such as no app
                    // to handle the view intent, is printed and ignored.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                CallerInfoActivity activity2 = this.activity;
                try {
                    Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("https://www.applovin.com"));
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity2.startActivity(intent2);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            default:
                CallerInfoActivity activity3 = this.activity;
                // The event is logged before the launch, so it is recorded even when the app
                // cannot be opened.
                Bundle bundle = CommonHelpers.bundleOf("Button", "Whats");
                activity3.eventLogger.logEvent(bundle, "AfterCallCut");
                try {
                    // getLaunchIntentForPackage returns null when the package is not installed;
                    // the resulting exception is caught and logged under the tag error.
                    activity3.startActivity(activity3.getPackageManager().getLaunchIntentForPackage("com.whatsapp"));
                    return;
                } catch (Exception e3) {
                    Log.e("error", e3.getMessage() + "error");
                    return;
                }
        }
    }
}
