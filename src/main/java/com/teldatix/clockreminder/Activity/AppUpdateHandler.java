/*
 * Serves MainActivity as three callbacks: an activity-result callback that checks overlay
 * permission, a Play Core success listener for the update check, and a task callback whose
 * postUpdateCheck schedules a delayed runnable. When update info arrives, it starts a flexible
 * in-app update if one is available and allowed, passing MainActivity.UPDATE_REQUEST as the
 * request code.
 */
package com.teldatix.clockreminder.Activity;

import android.app.AppOpsManager;
import android.content.IntentSender;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.TaskCallback;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

public final class AppUpdateHandler implements ActivityResultCallback, TaskCallback, OnSuccessListener {
    public final MainActivity activity;

    public AppUpdateHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void postUpdateCheck() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Runs only on Android 13 or later and only while the alarm trigger screen is not
            // visible; the runnable is posted on the main looper after 700 ms.
            if (!AlarmTriggerActivity.isVisible) {
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedScreenRunnable(this, 27), 700L);
            }
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object unused) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MainActivity context = activity;
            // stopWatchingMode is called only when HelperUtil reports overlay drawing enabled and
            // Settings confirms it is granted; below API 23 the result is ignored.
            if (HelperUtil.isSystemAlertWindowEnabled(context)) {
                if (Settings.canDrawOverlays(context)) {
                    ((AppOpsManager) context.getSystemService("appops")).stopWatchingMode(null);
                }
            }
        }
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        boolean hasIntent;
        AppUpdateInfo updateInfo = (AppUpdateInfo) result;
        Log.d("ASD", "Update--is");
        // Any other availability, such as no update at all, ends here with no action.
        if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            AppUpdateOptions updateOptions = AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE);
            // hasIntent only mirrors whether the flexible update type is allowed for this info.
            if (updateInfo.isUpdateTypeAllowed(updateOptions)) {
                hasIntent = true;
            } else {
                hasIntent = false;
            }
            if (hasIntent) {
                Log.d("ASD", "Update--is available");
                try {
                    MainActivity mainActivity = activity;
                    // The update manager starts the flow at most once for this info.
                    mainActivity.appUpdateManager.startUpdateFlowForResult(updateInfo, mainActivity, updateOptions, MainActivity.UPDATE_REQUEST);
                } catch (IntentSender.SendIntentException e) {
                    // A failure to launch the update flow is printed and otherwise ignored.
                    e.printStackTrace();
                }
            }
        }
    }
}
