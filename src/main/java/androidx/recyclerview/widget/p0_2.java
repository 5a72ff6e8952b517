package androidx.recyclerview.widget;

import android.app.AppOpsManager;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.result.ActivityResultCallback;

import com.teldatix.clockreminder.Activity.BedtimeActivity;
import com.teldatix.clockreminder.Utils.HelperUtil;

/**
 * Holds an owner (b) for later callbacks. Kind 0 is the bedtime screen's result of the overlay
 * settings: once the permission is really granted, the app-ops watcher is removed. Kind 4 only
 * carries the splash's config listener to the app-open ad callback.
 */
@SuppressWarnings("rawtypes")
public final class p0_2 implements ActivityResultCallback {
    public final int a;
    public final Object b;

    public p0_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void onActivityResult(Object result) {
        if (this.a != 0) {
            return;
        }
        BedtimeActivity activity = (BedtimeActivity) this.b;
        if (Build.VERSION.SDK_INT >= 23 && HelperUtil.isSystemAlertWindowEnabled(activity) && Settings.canDrawOverlays(activity)) {
            ((AppOpsManager) activity.getSystemService("appops")).stopWatchingMode(activity.overlayPermissionWatcher);
        }
    }
}
