/*
 * Handles the two buttons of StartActivity's permission dialog. Type 0 only dismisses the dialog.
 * Any other type first opens the system settings page for this app, then dismisses the dialog.
 */
package com.teldatix.clockreminder.Activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class SettingsPermissionClickListener implements View.OnClickListener {
    // 0 only closes the dialog, anything else opens the app settings first
    public final int type;
    public final StartActivity activity;

    public SettingsPermissionClickListener(StartActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        int action = this.type;
        StartActivity owner = this.activity;
        switch(action) {
            case 0:
                owner.permissionDialog.dismiss();
                return;
            default:
                // Builds a package: URI from this app's package name for the application details
                // screen. Request code 111 identifies this launch when a result comes back.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", owner.getPackageName(), (String)null));
                owner.startActivityForResult(intent, 111);
                owner.permissionDialog.dismiss();
        }
    }
}
