package com.teldatix.clockreminder.Activity;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.result.ActivityResultCallback;

import com.teldatix.clockreminder.Utils.HelperUtil;

/**
 * Holds an owner (target) for later callbacks. Kind 0 is the bedtime screen's result of the
 * overlay settings: once the permission is really granted, the app-ops watcher is removed. Kind 4
 * only carries the splash's config listener to the app-open ad callback.
 */
@SuppressWarnings("rawtypes")
public final class ActivityResultHolder implements ActivityResultCallback {
    public final int kind;
    public final Object target;

    public ActivityResultHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object result) {
        // Kind 4 and any other kind do nothing on a result.
        if (this.kind != 0) {
            return;
        }
        BedtimeActivity activity = (BedtimeActivity) this.target;
        // The version check comes first because canDrawOverlays exists only from API 23. While the
        // permission is still missing, the watcher stays registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && HelperUtil.isSystemAlertWindowEnabled(activity) && Settings.canDrawOverlays(activity)) {
            ((AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE)).stopWatchingMode(activity.overlayPermissionWatcher);
        }
    }
}
