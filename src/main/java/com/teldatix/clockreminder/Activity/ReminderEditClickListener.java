/*
 * Click handler for the reminder edit screen's dialogs, with the action number choosing the
 * behaviour. Actions 0 and 2 only close their dialogs. Action 1 deletes the reminder from
 * MainActivity.dbHelper, reports the outcome in a toast, and closes the screen on success. Action
 * 3 tries to open a manufacturer's auto-start settings page. Every other action asks for the
 * draw-over-other-apps permission, watching the app-op so the activity hears when it changes.
 */
package com.teldatix.clockreminder.Activity;

import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;

public final class ReminderEditClickListener implements View.OnClickListener {
    public final int action;
    public final ReminderEditActivity activity;

    public ReminderEditClickListener(ReminderEditActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                this.activity.deleteDialog.dismiss();
                break;
            }
            case 2: {
                this.activity.dialog.dismiss();
                break;
            }
            case 1: {
                // The reminder is passed to isReminderTriggering before its database row is
                // removed, while the model still holds its id.
                HelperUtil.isReminderTriggering(this.activity, this.activity.reminderModel);
                // Only a return value of exactly 1 counts as a successful delete. Any other value
                // keeps the screen open and shows the not-deleted toast.
                if (MainActivity.dbHelper.deleteReminder(this.activity.reminderModel.getId()) == 1) {
                    // The next-alarm notification is refreshed only when that setting is on.
                    if (StartApplication.getInstance().getShowNextAlarm()) {
                        HelperUtil.showNextAlarmNotification(this.activity, true);
                    }
                    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.reminder_deleted), Toast.LENGTH_SHORT).show();
                    this.activity.finish();
                } else {
                    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.reminder_not_deleted), Toast.LENGTH_SHORT).show();
                }
                // The delete dialog is dismissed in both outcomes, including after finish has been
                // called.
                this.activity.deleteDialog.dismiss();
                break;
            }
            case 3: {
                ReminderEditActivity reminderEditActivity = this.activity;
                // Open the manufacturer's auto-start settings screen, if the device has one
                try {
                    Intent intent = new Intent();
                    reminderEditActivity.manufacturer = Build.MANUFACTURER;
                    // The auto-start flag is set before any page opens, even for manufacturers
                    // with no known page or when no activity resolves.
                    StartApplication.setAutoStart(true);
                    ActivityResultLauncher<Intent> launcher = reminderEditActivity.autoStartLauncher;
                    // Names are compared ignoring case, so "Xiaomi" and "XIAOMI" both match.
                    // Manufacturers outside this chain open nothing, and the dialog is still
                    // dismissed.
                    if ("xiaomi".equalsIgnoreCase(reminderEditActivity.manufacturer)) {
                        intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                        // Launching only when at least one
                        // activity resolves keeps a missing component from throwing.
                        if (reminderEditActivity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL).size() > 0) {
                            launcher.launch(intent);
                        }
                    } else if ("oppo".equalsIgnoreCase(reminderEditActivity.manufacturer)) {
                        // OPPO devices use the activity's own initOPPO instead of a component set
                        // here.
                        reminderEditActivity.initOPPO();
                    } else if ("vivo".equalsIgnoreCase(reminderEditActivity.manufacturer)) {
                        intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
                        if (reminderEditActivity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL).size() > 0) {
                            launcher.launch(intent);
                        }
                    } else if ("Letv".equalsIgnoreCase(reminderEditActivity.manufacturer)) {
                        intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
                        if (reminderEditActivity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL).size() > 0) {
                            launcher.launch(intent);
                        }
                    } else if ("Honor".equalsIgnoreCase(reminderEditActivity.manufacturer)) {
                        intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                        if (reminderEditActivity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL).size() > 0) {
                            launcher.launch(intent);
                        }
                    }
                } catch (Exception exception) {
                    Log.e("exc", String.valueOf(exception));
                }
                reminderEditActivity.autoStartDialog.dismiss();
                break;
            }
            default: {
                ReminderEditActivity reminderEditActivity = this.activity;
                String manufacturer = Build.MANUFACTURER;
                // These three names are compared case-sensitively. Such devices go to the MIUI
                // permission editor for this package, and no app-op watcher is registered.
                if ((manufacturer.equals("Xiaomi") | manufacturer.equals("Redmi")) != false || manufacturer.equals("POCO") != false) {
                    Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                    intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                    intent.putExtra("extra_pkgname", reminderEditActivity.getPackageName());
                    try {
                        reminderEditActivity.startActivity(intent);
                    } catch (ActivityNotFoundException activityNotFoundException) {
                        activityNotFoundException.printStackTrace();
                    }
                    reminderEditActivity.overlayPermissionDialog.dismiss();
                    break;
                }
                // On other devices, an OverlayPermissionWatcher (action 3) is registered for the
                // system_alert_window op of this package before settings opens. It is kept in
                // onOpChangedListener so it can be unregistered later.
                AppOpsManager appOpsManager = (AppOpsManager) reminderEditActivity.getSystemService(Context.APP_OPS_SERVICE);
                OverlayPermissionWatcher listener = new OverlayPermissionWatcher(reminderEditActivity, appOpsManager, 3);
                reminderEditActivity.onOpChangedListener = listener;
                appOpsManager.startWatchingMode("android:system_alert_window", reminderEditActivity.getPackageName(), listener);
                try {
                    // The settings intent uses the action in HelperUtil.overLayPermission with a
                    // "package:" URI, and its result returns through overlayPermissionLauncher.
                    Intent intent = new Intent(HelperUtil.overLayPermission, Uri.parse("package:" + reminderEditActivity.getPackageName()));
                    reminderEditActivity.overlayPermissionLauncher.launch(intent);
                    reminderEditActivity.overlayPermissionDialog.dismiss();
                    // DelayedScreenRunnable action 28 runs 500 ms later on the current thread's
                    // looper. If the launch throws, the dialog stays open and this runnable is
                    // never posted.
                    new Handler(Looper.myLooper()).postDelayed(new DelayedScreenRunnable(reminderEditActivity, 28), 500);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }
}
