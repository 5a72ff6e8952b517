// Stand-in for the minified Play Core AppUpdateInfo (u6.a_2), handing on to the served
// com.google.android.play.core.appupdate.AppUpdateInfo: field a = updateAvailability(), field b =
// installStatus(), a(options) = the update flow's PendingIntent for those options (null when that
// update type is not allowed), field i = "the update flow was already started with this info".
package u6;

import android.app.PendingIntent;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;

import java.lang.reflect.Method;

public final class a_2 {
    public final int a;
    public final int b;
    public boolean i;
    private final AppUpdateInfo info;

    public a_2(AppUpdateInfo info) {
        this.info = info;
        this.a = info.updateAvailability();
        this.b = info.installStatus();
    }

    public PendingIntent a(AppUpdateOptions options) {
        if (!info.isUpdateTypeAllowed(options)) {
            return null;
        }
        // The served class keeps its intent getter package-private (zza).
        try {
            Method getter = AppUpdateInfo.class.getDeclaredMethod("zza", AppUpdateOptions.class);
            getter.setAccessible(true);
            return (PendingIntent) getter.invoke(info, options);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
