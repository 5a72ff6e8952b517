/*
 * Handles taps for several activities, choosing the action by kind and casting activity to the
 * class that kind belongs to. Kinds 0 and 1 open a web page in a new task from AlarmAddActivity or
 * AlarmTriggerActivity, and kind 2 opens the caller settings. Kind 3 runs the overlay permission
 * flow in OverlayPermissionActivity, and any other kind asks StartActivity for phone-state
 * permission. For kind 3 the tap registers an OverlayPermissionWatcher and posts an
 * OverlayPermissionRunnable, which take the flow on once the permission changes or 500 ms have
 * passed.
 */
package com.teldatix.clockreminder.Activity;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.callerInfo.CallerSettingActivity;

import androidx.core.app.ActivityCompat;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Action selector. The cast in each branch throws ClassCastException if activity is of another
     * class.
     */
    public final int kind;
    public final AppCompatActivity activity;

    public ClickActionListener(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // A failure to start the viewer, such as ActivityNotFoundException when no app
                // handles the link, is printed and swallowed so the tap does not crash the screen.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.applovin.com"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ((AlarmAddActivity) activity).startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.applovin.com"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ((AlarmTriggerActivity) activity).startActivity(intent);
                    return;
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return;
                }
            case 2:
                GeneralSettingsActivity generalSettingsActivity=(GeneralSettingsActivity) activity;
                generalSettingsActivity.startActivity(new Intent(generalSettingsActivity, CallerSettingActivity.class));
                return;
            case 3:
                OverlayPermissionActivity overlayPermissionActivity=(OverlayPermissionActivity) activity;
                // A new Dialog tied to this activity is built on every tap. Nothing further
                // happens once the activity is finishing.
                Dialog dialog=new Dialog(overlayPermissionActivity);
                if (!overlayPermissionActivity.isFinishing()) {
                    // Xiaomi, Redmi and POCO devices get an explanatory dialog whose gotoSettings
                    // button is handled by DialogClickListener kind 0. Every other maker goes
                    // straight to the system overlay settings below.
                    String manufacturer=Build.MANUFACTURER;
                    if (manufacturer.equals("Xiaomi")|manufacturer.equals("Redmi")|manufacturer.equals("POCO")){
                        if (!dialog.isShowing()) {
                            // The background is made transparent and the no-title feature is
                            // requested before setContentView, because Android requires
                            // requestFeature to come before content is added.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_overlay_per);
                            LottieAnimationView lottieAnimationView=dialog.findViewById(R.id.lottie_permission);
                            View space1=dialog.findViewById(R.id.space1);
                            View space2=dialog.findViewById(R.id.space2);
                            TextView gotoSettings=dialog.findViewById(R.id.gotoSettings);

                            dialog.show();
                            gotoSettings.setOnClickListener(new DialogClickListener(0,overlayPermissionActivity,dialog));
                        }
                    }else{
                        AppOpsManager appOpsManager=(AppOpsManager) overlayPermissionActivity.getSystemService(Context.APP_OPS_SERVICE);
                        // When the op is already allowed, and on API 23
                        // and above canDrawOverlays also confirms it, the granted path runs at
                        // once. The settings page still opens afterwards.
                        if (appOpsManager.checkOpNoThrow("android:system_alert_window", android.os.Process.myUid(), overlayPermissionActivity.getPackageName()) == AppOpsManager.MODE_ALLOWED){
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (Settings.canDrawOverlays(overlayPermissionActivity)) {
                                    overlayPermissionActivity.onOverlayPermissionGranted();
                                }
                            } else {
                                overlayPermissionActivity.onOverlayPermissionGranted();
                            }
                        }
                        // The watcher is stored in overlayWatcher on the activity and registered
                        // before the settings page is launched, so a change made on that page
                        // reaches it.
                        OverlayPermissionWatcher overlayPermissionWatcher=new OverlayPermissionWatcher(overlayPermissionActivity,appOpsManager,2);
                        overlayPermissionActivity.overlayWatcher=overlayPermissionWatcher;
                        appOpsManager.startWatchingMode("android:system_alert_window", overlayPermissionActivity.getPackageName(),overlayPermissionWatcher);
                        try {
                            // Request code 107 identifies this return in onActivityResult.
                            // OverlayPermissionRunnable kind 1 runs 500 ms after the settings page is
                            // launched.
                            overlayPermissionActivity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.fromParts("package", overlayPermissionActivity.getPackageName(), null)), 107);
                            new Handler(Looper.myLooper()).postDelayed(new OverlayPermissionRunnable(overlayPermissionActivity,1), 500);
                        } catch (Exception e2) {
                            // If the settings page cannot be opened, the error is printed and the
                            // watcher stays registered.
                            e2.printStackTrace();
                        }
                    }
                }
                return;
            default:
                StartActivity startActivity=(StartActivity) activity;
                // READ_PHONE_STATE is requested only when it is not yet granted, and request code
                // 111 marks the answer in the activity's onRequestPermissionsResult. When the
                // permission is already granted, the tap does nothing.
                if (ActivityCompat.checkSelfPermission(startActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(startActivity, new String[]{"android.permission.READ_PHONE_STATE"}, 111);
                    return;
                }
                return;
        }
    }
}
