/*
 * Runs delayed work for several activities, chosen by action. Action 0 blinks the full-screen
 * timer's time text and reposts itself, and actions 1 and 2 close an overlay suggestion or a
 * pop-up screen. Any other action decides where SplashActivity goes next, based on the
 * caller-feature preference, phone-state permission, overlay permission and the bypass-overlay
 * switch. Splash navigation is guarded by the activity's navigated flag, so after one run has set
 * it, later runs do nothing.
 */
package com.teldatix.clockreminder.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.TextView;

import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.HelperUtil;

import androidx.core.app.ActivityCompat;
import com.teldatix.clockreminder.Utils.PreferenceStore;

public final class DelayedActionRunnable implements Runnable {
    /**
     * Selects the branch. activity must be of the class that branch casts to.
     */
    public final int action;
    public final Activity activity;

    public DelayedActionRunnable(Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // Each tick re-enables the reset button and colours it black before toggling the
                // text.
                FullScreenTimerActivity fullScreenTimerActivity=(FullScreenTimerActivity) activity;
                ((TextView) fullScreenTimerActivity.binding.resetButton).setClickable(true);
                ((TextView) fullScreenTimerActivity.binding.resetButton).setTextColor(ActivityCompat.getColor(fullScreenTimerActivity.context, R.color.black));
                // Toggles the time text between empty and the zero-time string, so at 200 ms per
                // tick the text is visible for 200 ms and then hidden for 200 ms.
                if (((TextView) fullScreenTimerActivity.binding.timeText).getText().toString().equals("")) {
                    ((TextView) fullScreenTimerActivity.binding.timeText).setText(R.string._00_00_00);
                } else {
                    ((TextView) fullScreenTimerActivity.binding.timeText).setText("");
                }
                // Reposts this same runnable, so blinking goes on until it is removed from
                // fullScreenTimerActivity.handler. Calling removeCallbacks with this instance
                // stops it.
                fullScreenTimerActivity.handler.postDelayed(this, 200L);
                return;
            case 1:
                OverlaySuggestionActivity overlaySuggestionActivity=(OverlaySuggestionActivity) activity;
                overlaySuggestionActivity.finish();
                return;
            case 2:
                ((PopUpActivity) activity).finish();
                return;
            default:
                SplashActivity splashActivity = (SplashActivity) activity;
                // When the caller feature is not enabled, the splash goes straight to
                // openNextScreen.
                if (PreferenceStore.getInstance(splashActivity).getBoolean("isCallerFeatureEnable", false)) {
                    // With phone-state permission missing, the permission screen is skipped if
                    // bypass_overlay is on and the is_bypass_overlay preference is set. Otherwise
                    // StartActivity is opened to ask for the permission.
                    if (ActivityCompat.checkSelfPermission(splashActivity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        if (HelperUtil.bypass_overlay) {
                            if (PreferenceStore.getSharedInstance(splashActivity).getBoolean(HelperUtil.is_bypass_overlay, false)) {
                                if (!splashActivity.navigated.get()) {
                                    splashActivity.navigated.set(true);
                                    splashActivity.openNextScreen();
                                }
                            } else if (!splashActivity.navigated.get()) {
                                // navigated is set before StartActivity.instance is checked. If a
                                // StartActivity already exists, this run opens no screen and no
                                // later run opens one either.
                                splashActivity.navigated.set(true);
                                if (StartActivity.instance == null) {
                                    splashActivity.startActivity(new Intent(splashActivity, StartActivity.class));
                                    splashActivity.finish();
                                }
                            }
                        } else if (!splashActivity.navigated.get()) {
                            splashActivity.navigated.set(true);
                            if (StartActivity.instance == null) {
                                splashActivity.startActivity(new Intent(splashActivity, StartActivity.class));
                                splashActivity.finish();
                            }
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ActivityCompat.checkSelfPermission(splashActivity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && !splashActivity.hasOverlayPermission()) {
                            if (HelperUtil.bypass_overlay) {
                                if (PreferenceStore.getSharedInstance(splashActivity).getBoolean(HelperUtil.is_bypass_overlay, false)) {
                                    if (!splashActivity.navigated.get()) {
                                        splashActivity.navigated.set(true);
                                        splashActivity.openNextScreen();
                                    }
                                } else if (!splashActivity.navigated.get()) {
                                    splashActivity.navigated.set(true);
                                    if (OverlayPermissionActivity.instance == null) {
                                        splashActivity.startActivity(new Intent(splashActivity, OverlayPermissionActivity.class));
                                        splashActivity.finish();
                                    }
                                }
                            } else if (!splashActivity.navigated.get()) {
                                splashActivity.navigated.set(true);
                                if (OverlayPermissionActivity.instance == null) {
                                    splashActivity.startActivity(new Intent(splashActivity, OverlayPermissionActivity.class));
                                    splashActivity.finish();
                                }
                            }
                        } else if (!splashActivity.navigated.get()) {
                            splashActivity.navigated.set(true);
                            splashActivity.openNextScreen();
                        }
                    } else if (!splashActivity.navigated.get()) {
                        splashActivity.navigated.set(true);
                        splashActivity.openNextScreen();
                    }
                } else if (!splashActivity.navigated.get()) {
                    splashActivity.navigated.set(true);
                    splashActivity.openNextScreen();
                }
                return;
        }
    }
}
