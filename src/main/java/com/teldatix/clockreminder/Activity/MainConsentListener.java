/*
 * Handles two results for the main screen. The outcome of the consent form is written to AppLovin.
 * The app update info returned by a Play Core task is checked, and the activity is told when an
 * update has already been downloaded. completeUpdate then lets the activity finish the install.
 */
package com.teldatix.clockreminder.Activity;

import android.util.Log;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.teldatix.clockreminder.Utils.ConsentFormCallback;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.ump.FormError;

/**
 * Applies the consent result, reacts to a downloaded app update and completes the update.
 */
public final class MainConsentListener implements OnSuccessListener, ConsentFormCallback {

    public final MainActivity activity;

    public MainConsentListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFailed(FormError error) {
        if (error != null) {
            Log.w("ASD", String.format("%s: %s", error.getErrorCode(), error.getMessage()));
        }
        // The consent value comes from the consent manager's state, so it is set whether or not an
        // error was passed.
        if (activity.consentManager.canRequestAds()) {
            Log.d("ASD", "Consent Given");
            AppLovinPrivacySettings.setHasUserConsent(true, activity);
        } else {
            AppLovinPrivacySettings.setHasUserConsent(false, activity);
            Log.d("ASD", "Consent not Given");
        }
    }

    @Override
    public final void onSuccess(Object result) {
        final MainActivity activity = this.activity;
        // The listener is raw, so a result that is not an AppUpdateInfo throws ClassCastException
        // here.
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) result;

        // Other install states, such as a download still running, are ignored.
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            activity.onUpdateDownloaded();
        }
    }

    public final void completeUpdate() {
        // Asks Play Core to install the update that was already downloaded, so call this only
        // after a DOWNLOADED status has been seen.
        this.activity.appUpdateManager.completeUpdate();
    }
}
