/*
 * Runs one menu or dialog action on the main screen, fixed by the kind given at construction.
 * Kinds 0 to 4 serve the menu dialog: settings, language, share, rate and the privacy page, each
 * closing menuDialog afterwards. Kinds 5 and 6 serve the notification dialog, where 6 first opens
 * the system notification settings. Kind 7 and any unknown kind try to open a manufacturer
 * auto-start screen and then close autoStartDialog. The dialog field a kind dismisses must be
 * non-null when its button is tapped.
 */
package com.teldatix.clockreminder.Activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.Utils.StartApplication;

/**
 * Click handler for the main screen menu and dialogs; {@code kind} selects the action.
 */
public final class MainMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        MainActivity activity = this.activity;
        switch (kind) {
            case 6:
                // The per-app notification settings screen exists from API 26. Older versions get
                // the app details screen instead, addressed by a package: URI built from this
                // app's package name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                    activity.startActivity(intent);

                } else {

                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                }
                // The dialog is dismissed after startActivity, whichever settings screen was
                // opened.
                activity.notificationDialog.dismiss();
                break;
            case 5:
                // Closes the notification dialog without opening any settings.
                activity.notificationDialog.dismiss();
                break;
            case 4:
                String url = activity.getString(R.string.privacy_link);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                // to avoid crash if no app found to handle implicit intent
                if (activity.getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                    activity.startActivity(i);
                } else {
                    Toast.makeText(activity, activity.getString(R.string.no_browser_found), Toast.LENGTH_SHORT).show();
                }
                // The menu closes whether the browser opened or the toast was shown.
                activity.menuDialog.dismiss();
                break;
            case 3:
                HelperUtil.rateUs(activity);
                activity.menuDialog.dismiss();
                break;
            case 2:
                HelperUtil.shareApp(activity);
                activity.menuDialog.dismiss();
                break;
            case 1:
                // Passes the extra from set to main for LanguageActivity to read.
                activity.startActivity(new Intent(activity, LanguageActivity.class).putExtra("from", "main"));
                activity.menuDialog.dismiss();
                break;
            case 0:
                activity.startActivity(new Intent(activity, GeneralSettingsActivity.class));
                activity.menuDialog.dismiss();
                break;
            case 7:
            default:
                // Opens the manufacturer's auto-start settings screen where one is known.
                try {

                    Intent intent = new Intent();
                    activity.manufacturer = Build.MANUFACTURER;
                    // The auto-start flag is saved before any screen is looked up, so it is set
                    // even when no match is found or the launch fails.
                    StartApplication.setAutoStart(true);


                    // Names are compared ignoring case. A manufacturer outside the five names
                    // checked here opens nothing, yet the dialog below still closes.
                    if ("xiaomi".equalsIgnoreCase(activity.manufacturer)) {
                        intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                        // The MATCH_ALL lookup confirms the component exists on this device.
                        // Launching a missing activity would throw ActivityNotFoundException, so
                        // the launch is skipped instead.
                        if (activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL).size() > 0) {

                            activity.autoStartLauncher.launch(intent);

                        }
                    } else if ("oppo".equalsIgnoreCase(activity.manufacturer)) {

                        // This manufacturer is handed entirely to initOPPO, with no component or
                        // lookup set here.
                        activity.initOPPO();

                    } else if ("vivo".equalsIgnoreCase(activity.manufacturer)) {
                        intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
                        if (activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL).size() > 0) {
                            activity.autoStartLauncher.launch(intent);

                        }
                    } else if ("Letv".equalsIgnoreCase(activity.manufacturer)) {
                        intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"));
                        if (activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL).size() > 0) {

                            activity.autoStartLauncher.launch(intent);

                        }
                    } else if ("Honor".equalsIgnoreCase(activity.manufacturer)) {
                        intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                        if (activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL).size() > 0) {
                            activity.autoStartLauncher.launch(intent);

                        }
                    }

                } catch (Exception e) {
                    // Any exception is only logged, so the dialog below is still dismissed.
                    Log.e("exc", String.valueOf(e));
                }
                activity.autoStartDialog.dismiss();
                break;

        }
    }
}
