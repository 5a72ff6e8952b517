/*
 * Requests READ_PHONE_STATE under code 111 and routes onward once it is held. Both the permission
 * callback and the return from system settings (also code 111) funnel into openNextScreen. That
 * method checks the overlay permission before openScreenAfterOverlay picks the language or main
 * screen. A static instance points to the live activity, and a prebuilt dialog handles permanent
 * denial.
 */
package com.teldatix.clockreminder.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.HelperUtil;

import androidx.core.content.ContextCompat;
import com.teldatix.clockreminder.Utils.PreferenceStore;

/**
 * First-start screen of the caller feature: asks for READ_PHONE_STATE (request 111). Once it is
 * granted, goes on to OverlayPermissionActivity when the overlay permission is missing, otherwise
 * to the language picker or the main screen. When the permission was denied for good, a dialog
 * offers the app's system settings.
 */
public class StartActivity extends AppCompatActivity {
    /**
     * Set in onCreate and cleared in onDestroy only if it still points here, so an older
     * instance's destroy cannot wipe a newer one.
     */
    public static StartActivity instance;
    public Dialog permissionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        instance = this;
        findViewById(R.id.btnAllow).setOnClickListener(new ClickActionListener(this, 4));
        View skip = findViewById(R.id.btnSkip);
        // Skip is shown only when HelperUtil.bypass_overlay is set. It records is_bypass_overlay
        // and goes straight to openScreenAfterOverlay, bypassing the overlay check.
        skip.setVisibility(HelperUtil.bypass_overlay ? View.VISIBLE : View.GONE);
        skip.setOnClickListener(v -> {
            PreferenceStore.getSharedInstance(this).putBoolean(HelperUtil.is_bypass_overlay, true);
            openScreenAfterOverlay();
        });

        // Built once here and shown only after a permanent denial.
        permissionDialog = new Dialog(this);
        permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Window features must be requested before setContentView on the dialog.
        permissionDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        permissionDialog.setContentView(R.layout.dialog_phone_permission);
        permissionDialog.findViewById(R.id.gotoSettings).setOnClickListener(new SettingsPermissionClickListener(this, 1));
        permissionDialog.findViewById(R.id.cancel).setOnClickListener(new SettingsPermissionClickListener(this, 0));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are ignored.
        if (requestCode != 111) {
            return;
        }
        // An empty grantResults, as from a cancelled request, counts as not granted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openNextScreen();
        } else if (!shouldShowRequestPermissionRationale("android.permission.READ_PHONE_STATE") && !isFinishing()) {
            permissionDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored because the settings screen does not report the grant. The
        // permission is re-checked directly instead.
        if (requestCode == 111 && ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            openNextScreen();
        }
    }

    public void openNextScreen() {
        // Below API 23 the overlay permission needs no runtime grant, so the flow goes straight
        // on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            // Avoids stacking a second overlay screen. This activity finishes either way.
            if (OverlayPermissionActivity.instance == null) {
                startActivity(new Intent(this, OverlayPermissionActivity.class));
            }
            finish();
            return;
        }
        openScreenAfterOverlay();
    }

    private void openScreenAfterOverlay() {
        // A missing or false flag sends first-time users to LanguageActivity with from="splash".
        if (PreferenceStore.getSharedInstance(this).getBoolean("language_selected_first_time", false)) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LanguageActivity.class).putExtra("from", "splash"));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
