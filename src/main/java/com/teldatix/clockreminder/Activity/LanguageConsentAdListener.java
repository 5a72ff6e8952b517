/*
 * Shows the language screen native ad once it loads, and applies the consent outcome to AppLovin.
 * The loaded ad replaces the shimmer placeholder. The consent handler reads the consent manager's
 * current state rather than the form result.
 */
package com.teldatix.clockreminder.Activity;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.Utils.ConsentFormCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.ump.FormError;

/**
 * Shows the language screen native ad and applies the consent result to AppLovin.
 */
public final class LanguageConsentAdListener implements NativeAd.OnNativeAdLoadedListener, ConsentFormCallback {

    public final LanguageActivity activity;

    public LanguageConsentAdListener(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        LanguageActivity activity = this.activity;
        Log.e("888", "load from language");

        // The shimmer is hidden first so the placeholder does not show alongside the ad.
        activity.binding.shimmerInclude.shimmerLayout.setVisibility(View.GONE);

        // The view is inflated without a parent because it is added to the container right after.
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified, null);
        activity.populateNativeAdView(ad, adView);

        ((FrameLayout) activity.binding.adContainer).removeAllViews();
        ((FrameLayout) activity.binding.adContainer).addView(adView);

    }

    @Override
    public final void onConsentFailed(FormError error) {
        // error may be null and is only used for logging.
        if (error != null) {
            Log.w("ASD", String.format("%s: %s", error.getErrorCode(), error.getMessage()));
        }
        // Consent is taken from canRequestAds, not from error, so a consent value, true or false,
        // is set even when an error was passed.
        if (activity.consentManager.canRequestAds()) {
            Log.d("ASD", "Consent Given");
            AppLovinPrivacySettings.setHasUserConsent(true, activity);

        } else {
            AppLovinPrivacySettings.setHasUserConsent(false, activity);
            Log.d("ASD", "Consent not Given");
        }

    }
}
