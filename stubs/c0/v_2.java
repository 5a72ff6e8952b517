// Stands in for androidx.core.app.NotificationCompat.Builder under its minified name (c0.v_2):
// the members the app calls, handed on to the served builder when the notification is built.
package c0;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

public class v_2 extends NotificationCompat.Builder {
    // mActions
    public ArrayList<NotificationCompat.Action> b = mActions;
    // mContentIntent
    public PendingIntent g;
    // mFullScreenIntent
    public PendingIntent h;
    // mPriority
    public int j = NotificationCompat.PRIORITY_DEFAULT;
    // mShowWhen
    public boolean k = true;
    // mCategory
    public String n;
    // mVisibility
    public int q = NotificationCompat.VISIBILITY_PRIVATE;
    // mFgsDeferBehavior (this core version has no setter for it)
    public int s;
    // mSilent
    public boolean v;
    // mNotification: its icon, deleteIntent and flags are copied when built
    public Notification u_2 = new Notification();

    public v_2(Context context, String channelId) {
        super(context, channelId);
    }

    public v_2 a(int icon, CharSequence title, PendingIntent intent) {
        addAction(icon, title, intent);
        return this;
    }

    public Notification b() {
        if (u_2.icon != 0) {
            setSmallIcon(u_2.icon);
        }
        setDeleteIntent(u_2.deleteIntent);
        setContentIntent(g);
        if (h != null) {
            setFullScreenIntent(h, (u_2.flags & Notification.FLAG_HIGH_PRIORITY) != 0);
        }
        setPriority(j);
        setShowWhen(k);
        setCategory(n);
        setVisibility(q);
        setSilent(v);
        setAutoCancel((u_2.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        setOngoing((u_2.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        Notification notification = build();
        notification.flags |= u_2.flags;
        return notification;
    }

    public static CharSequence c(CharSequence text) {
        return limitCharSequenceLength(text);
    }

    public v_2 d(CharSequence text) {
        setContentText(text);
        return this;
    }

    public v_2 e(CharSequence title) {
        setContentTitle(title);
        return this;
    }

    public void f(int flag, boolean on) {
        if (on) {
            u_2.flags |= flag;
        } else {
            u_2.flags &= ~flag;
        }
    }

    public v_2 g(Bitmap icon) {
        setLargeIcon(icon);
        return this;
    }

    public v_2 h(long millis) {
        setTimeoutAfter(millis);
        return this;
    }

    public v_2 i(Uri sound) {
        setSound(sound);
        return this;
    }

    public v_2 j(NotificationCompat.Style style) {
        setStyle(style);
        return this;
    }
}
