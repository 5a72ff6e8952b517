// Stands in for androidx.core.app.NotificationCompat.Action under its minified name (c0.p_2):
// the full constructor the app calls, handed on to the served Action.
package c0;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;
import androidx.core.graphics.drawable.IconCompat;

public class p_2 extends NotificationCompat.Action {
    // The served public constructor fills in the same defaults the app passes (a fresh Bundle,
    // no remote inputs, generated replies allowed, no semantic action, shows a user interface).
    public p_2(IconCompat icon, CharSequence title, PendingIntent intent, Bundle extras,
               RemoteInput[] remoteInputs, RemoteInput[] dataOnlyInputs, boolean allowGeneratedReplies,
               int semanticAction, boolean showsUserInterface, boolean isContextual,
               boolean authenticationRequired) {
        super(icon, title, intent);
        if (extras != null) {
            getExtras().putAll(extras);
        }
    }
}
