/*
 * Screen with two switches, one for the caller-info overlay and one for caller reminder
 * notifications, that keeps the "CALLER_INFO_SHOW" preference in line with whether the app may
 * draw overlays. On every entry point (onCreate, onResume, onActivityResult and the registered
 * result callback) the code rechecks the overlay permission, writes the preference false when the
 * permission is missing, then sets the switch by reading the stored value back. Switch changes go
 * to CallerSwitchListener with modes 0 and 1. The returningFromSettings flag is only ever cleared
 * in this class, so it must be set true before the user leaves for the settings screen if onResume
 * is to take its recheck branch.
 */
package com.teldatix.clockreminder.callerInfo;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import com.teldatix.clockreminder.Activity.BaseActivity;
import com.teldatix.clockreminder.Activity.OverlayPermissionWatcher;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.CommonHelpers;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.caller.CallerSwitchListener;

import androidx.activity.result.contract.ActivityResultContracts;

import com.teldatix.clockreminder.Utils.PreferenceStore;

public class CallerSettingActivity extends BaseActivity {
    public ImageView backButton;
    public SwitchCompat showCallerInfoSwitch, callerReminderSwitch;
    public static final int DEFAULT_VALUE = 0;
    public static final int requestCode = 107;
    public FirebaseAnalytics firebaseAnalytics;
    public OverlayPermissionWatcher opChangeListener;
    public boolean returningFromSettings = false;

    /**
     * Returns true on any device whose manufacturer string is "Jio", ignoring case. Otherwise it
     * asks Settings.canDrawOverlays on API 23 and up, and returns false below API 23, so the
     * caller-info switch is forced off on those versions.
     */
    public final boolean hasOverlayPermission() {
        if (Build.MANUFACTURER.equalsIgnoreCase("Jio")) return true;
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Settings.canDrawOverlays(this) : Boolean.FALSE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The parameter shadows the requestCode field, so the literal 107 is compared. Both
        // branches stop watching app-op changes before they store the outcome.
        if (requestCode == 107) {
            if (hasOverlayPermission()) {
                ((AppOpsManager) getSystemService(Context.APP_OPS_SERVICE)).stopWatchingMode(opChangeListener);

                // Permission granted: the preference is stored true and then read back into the
                // switch, so the UI always shows the stored value. The listeners are attached in
                // onCreate, so setChecked here can fire CallerSwitchListener when the state
                // changes.
                PreferenceStore.getInstance(this).putBoolean("CALLER_INFO_SHOW", true);
                showCallerInfoSwitch.setChecked(PreferenceStore.getInstance(this).getBoolean("CALLER_INFO_SHOW", false));
            } else {

                ((AppOpsManager) getSystemService(Context.APP_OPS_SERVICE)).stopWatchingMode(opChangeListener);

                // Permission still missing: the preference is stored false, so the switch cannot
                // stay checked without overlay access.
                PreferenceStore.getInstance(this).putBoolean("CALLER_INFO_SHOW", false);
                showCallerInfoSwitch.setChecked(PreferenceStore.getInstance(this).getBoolean("CALLER_INFO_SHOW", false));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caller_setting);

        if (getSupportActionBar() != null){
            getSupportActionBar().hide();
        }

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Analytics event "PageView" with a single Page = "Caller Setting" parameter.
        Bundle bundle = CommonHelpers.bundleOf("Page", "Caller Setting");
        firebaseAnalytics.logEvent(bundle, "PageView");

        backButton = findViewById(R.id.imgBack);
        showCallerInfoSwitch = findViewById(R.id.swShowCallerInfo);
        callerReminderSwitch = findViewById(R.id.swCallerReminderNotification);

        // Without overlay permission the stored flag is reset to false before the switch is set,
        // so a setting enabled earlier is switched off here.
        if (hasOverlayPermission()){
            showCallerInfoSwitch.setChecked(PreferenceStore.getInstance(this).getBoolean("CALLER_INFO_SHOW", false));
        }
        else {
            PreferenceStore.getInstance(this).putBoolean("CALLER_INFO_SHOW", false);
            showCallerInfoSwitch.setChecked(PreferenceStore.getInstance(this).getBoolean("CALLER_INFO_SHOW", false));
        }
        // The reminder switch only mirrors its own preference and has no permission check.
        callerReminderSwitch.setChecked(PreferenceStore.getInstance(this).getBoolean("CALLER_REMINDER_NOTIFICATION_SHOW", false));

        // The listeners are attached after the initial setChecked calls, so loading the stored
        // values does not trigger them.
        showCallerInfoSwitch.setOnCheckedChangeListener(new CallerSwitchListener(this, 0));
        callerReminderSwitch.setOnCheckedChangeListener(new CallerSwitchListener(this, 1));

        backButton.setOnClickListener(v -> finish());

        // Called during onCreate, which the registration API requires. On RESULT_OK the stored
        // flag follows the permission. Any other result code stores false whatever the permission
        // is. For example, if the user grants access but the result is RESULT_CANCELED, the switch
        // still ends up off.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK){
                if (hasOverlayPermission()){
                    ((AppOpsManager) getSystemService(Context.APP_OPS_SERVICE)).stopWatchingMode(opChangeListener);

                    PreferenceStore.getInstance(this).putBoolean("CALLER_INFO_SHOW", true);
                    showCallerInfoSwitch.setChecked(PreferenceStore.getInstance(this).getBoolean("CALLER_INFO_SHOW", false));
                }else {
                    ((AppOpsManager) getSystemService(Context.APP_OPS_SERVICE)).stopWatchingMode(opChangeListener);

                    PreferenceStore.getInstance(this).putBoolean("CALLER_INFO_SHOW", false);
                    showCallerInfoSwitch.setChecked(PreferenceStore.getInstance(this).getBoolean("CALLER_INFO_SHOW", false));
                }
            }else {
                ((AppOpsManager) getSystemService(Context.APP_OPS_SERVICE)).stopWatchingMode(opChangeListener);

                PreferenceStore.getInstance(this).putBoolean("CALLER_INFO_SHOW", false);
                showCallerInfoSwitch.setChecked(PreferenceStore.getInstance(this).getBoolean("CALLER_INFO_SHOW", false));
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared first, so this recheck runs once per return from settings. The
        // stored value is then set to match the current permission.
        if (returningFromSettings){
            returningFromSettings = false;
            if (hasOverlayPermission()){
                PreferenceStore.getInstance(this).putBoolean("CALLER_INFO_SHOW", true);
                showCallerInfoSwitch.setChecked(PreferenceStore.getInstance(this).getBoolean("CALLER_INFO_SHOW", false));
            } else {
                PreferenceStore.getInstance(this).putBoolean("CALLER_INFO_SHOW", false);
                showCallerInfoSwitch.setChecked(PreferenceStore.getInstance(this).getBoolean("CALLER_INFO_SHOW", false));
            }
        }
        else {
            // On a normal resume the switch stays on only if the permission is present and the
            // preference was already true. In every other case the preference is written false.
            // For example, if the permission was revoked while the app was away and the flag was
            // true, it becomes false here.
            if (hasOverlayPermission() && PreferenceStore.getInstance(this).getBoolean("CALLER_INFO_SHOW", false)){
                showCallerInfoSwitch.setChecked(PreferenceStore.getInstance(this).getBoolean("CALLER_INFO_SHOW", false));
            }
            else {
                PreferenceStore.getInstance(this).putBoolean("CALLER_INFO_SHOW", false);
                showCallerInfoSwitch.setChecked(PreferenceStore.getInstance(this).getBoolean("CALLER_INFO_SHOW", false));
            }
        }
    }


}
