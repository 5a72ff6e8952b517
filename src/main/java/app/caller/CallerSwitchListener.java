/*
 * Reacts to two settings switches, chosen by switchMode: mode 0 turns the caller info screen on or
 * off, and every other mode stores the reminder notification flag. Turning mode 0 on needs the
 * draw-over-apps permission. With the permission the flag is saved at once. Without it the user is
 * sent to grant it, either through a custom dialog on some phone brands or straight to the system
 * overlay settings while an app-ops watcher listens for the change.
 */
package app.caller;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.teldatix.clockreminder.Utils.PreferenceStore;

import com.teldatix.clockreminder.Activity.CancelActionListener;
import com.teldatix.clockreminder.Activity.DialogClickListener;
import com.teldatix.clockreminder.Activity.OverlayPermissionWatcher;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.callerInfo.CallerSettingActivity;

public final class CallerSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final  int switchMode;
    public final CallerSettingActivity activity;


    public CallerSwitchListener(CallerSettingActivity callerSettingActivity, int switchMode) {
        this.switchMode = switchMode;
        this.activity = callerSettingActivity;

    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int mode = switchMode;
        CallerSettingActivity activity = this.activity;
        switch (mode) {
            case 0:
                if (isChecked) {
                    // With the permission already granted, the flag is written and a toast
                    // confirms it; the paths below, taken without it, write nothing.
                    if (activity.hasOverlayPermission()) {
                        PreferenceStore.getInstance(activity).put("CALLER_INFO_SHOW", Boolean.TRUE);
                        Toast.makeText(activity, ""+activity.getResources().getString(R.string.caller_screen_on), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Dialog commonDialog = new Dialog(activity);
                    // Stops here for a finishing activity, leaving the switch checked and the flag
                    // unchanged.
                    if (activity.isFinishing()) {
                        return;
                    }


                    // Devices reporting one of these three manufacturer names get an in-app dialog
                    // whose button leads to settings; all others go directly to the system screen.
                    if (Build.MANUFACTURER.equals("Xiaomi") || Build.MANUFACTURER.equals("Redmi") || Build.MANUFACTURER.equals("POCO")) {
                        if (!commonDialog.isShowing()) {
                            commonDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            // requestFeature has to come before setContentView, because a window
                            // rejects feature requests once content is set.
                            commonDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                            commonDialog.setContentView(R.layout.dialog_overlay_per);
                            TextView settingsButton = (TextView) commonDialog.findViewById(R.id.gotoSettings);
                            commonDialog.show();
                            settingsButton.setOnClickListener(new DialogClickListener(3, activity, commonDialog));
                            commonDialog.setOnCancelListener(new CancelActionListener(activity, 1));

                        }
                    } else {

                        AppOpsManager appOpsManager = (AppOpsManager) activity.getSystemService("appops");
                        // The watcher is stored on the activity and registered for overlay op
                        // changes on this app's package before the settings screen opens, so a
                        // grant made there is reported back.
                        OverlayPermissionWatcher overlayPermissionWatcher = new OverlayPermissionWatcher(activity, appOpsManager,4);
                        activity.opChangeListener = overlayPermissionWatcher;
                        appOpsManager.startWatchingMode("android:system_alert_window", activity.getPackageName(), overlayPermissionWatcher);
                        activity.opChangeListener = overlayPermissionWatcher;
                        try {
                            // Request code 107 identifies the result in the activity's
                            // onActivityResult, and task 12 runs on the activity half a second
                            // after launch. Any exception, such as no activity handling the
                            // intent, is printed and nothing else changes.
                            activity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.fromParts("package", activity.getPackageName(), null)), 107);
                            new Handler(Looper.myLooper()).postDelayed(new com.teldatix.clockreminder.Utils.PostedTaskRunnable(activity, 12), 500L);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    return;
                }

                // Switching off needs no permission, so the flag is cleared and a toast shown
                // right away.
                PreferenceStore.getInstance(activity).put("CALLER_INFO_SHOW", Boolean.FALSE);
                Toast.makeText(activity, ""+activity.getResources().getString(R.string.caller_screen_off), Toast.LENGTH_SHORT).show();
                return;
            default:
                if (isChecked) {
                    PreferenceStore pref = PreferenceStore.getInstance(activity);

                    pref.put("CALLER_REMINDER_NOTIFICATION_SHOW", Boolean.TRUE);
                    return;
                }

                PreferenceStore pref = PreferenceStore.getInstance(activity);
                pref.put("CALLER_REMINDER_NOTIFICATION_SHOW", Boolean.FALSE);
                return;
        }
    }
}
