/*
 * Wraps UMP consent state for one activity. The constructor fetches ConsentInformation once,
 * canRequestAds reports its current answer, and requestConsentUpdate asks UMP to refresh that
 * state.
 */
package com.teldatix.clockreminder.Utils;

import android.app.Activity;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentHelper {
    public final Activity activity;
    public final ConsentInformation consentInfo;

    public ConsentHelper(Activity activity) {
        this.activity = activity;
        this.consentInfo = UserMessagingPlatform.getConsentInformation(activity);
    }

    public final boolean canRequestAds() {
        return this.consentInfo.canRequestAds();
    }

    public final void requestConsentUpdate(final ConsentFormCallback consentFormCallback) {
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this.activity).build();
        // Uses default debug settings and a not-under-age tag. The success listener receives this
        // helper and the callback; the failure listener receives only the callback.
        this.consentInfo.requestConsentInfoUpdate(this.activity, new ConsentRequestParameters.Builder().setConsentDebugSettings(debugSettings).setTagForUnderAgeOfConsent(false).build(), new consent.ConsentUpdateListener(1, this, consentFormCallback), new app.anim.SwipeAnimationListener(consentFormCallback, 10));
    }
}
