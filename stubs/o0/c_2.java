// Stands in for an R8 API outline under its minified name (o0.c_2): the platform lookup of the
// NotificationManager service.
package o0;

import android.app.NotificationManager;
import android.content.Context;

public final class c_2 {
    public static Object f(Context context) {
        return context.getSystemService(NotificationManager.class);
    }
}
