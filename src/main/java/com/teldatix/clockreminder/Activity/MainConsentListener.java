package com.teldatix.clockreminder.Activity;

import android.util.Log;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.teldatix.clockreminder.Utils.ConsentFormCallback;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.ump.FormError;

/**
 * Applies the consent result, reacts to a downloaded app update and completes the update.
 */
public final class MainConsentListener implements OnSuccessListener, o8.c_2, ConsentFormCallback {

    public final MainActivity activity;

    public MainConsentListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFailed(FormError error) {
        if (error != null) {
            Log.w("ASD", String.format("%s: %s", error.getErrorCode(), error.getMessage()));
        }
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
        u6.a_2 appUpdateInfo = (u6.a_2) result;

        if (appUpdateInfo.b == InstallStatus.DOWNLOADED) {
            activity.onUpdateDownloaded();
        }
    }

    @Override
    public final void c() {

        u6.e_2 updateManager = this.activity.appUpdateManager;
        String packageName = updateManager.c.getPackageName();
        u6.k_2 installService = updateManager.a;
        v6.p_2 connection = installService.a;
        // With no install service connection there is no completion request; the static call
        // handles that case.
        if (connection == null) {
            u6.k_2.c();
        } else {
            u6.k_2.e.f("completeUpdate(%s)", new Object[]{packageName});
            TaskCompletionSource source = new TaskCompletionSource();
            connection.a().post(new u6.g_2(connection, source, source, new u6.g_2(installService, source, source, packageName, 1), 2));
            // The task is not observed; completion only follows from the posted request.
            source.getTask();
        }
    }
}
