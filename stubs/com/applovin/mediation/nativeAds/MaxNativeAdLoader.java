// Stand-in for AppLovin's com.applovin.mediation.nativeAds.MaxNativeAdLoader (see
// com.applovin.sdk.AppLovinSdk). No ad is served here: loadAd reports a failure to the listener on
// the main looper.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.NoFillError;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final MaxNativeAdListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onNativeAdLoadFailed(adUnitId, new NoFillError()));
        }
    }

    public boolean render(MaxNativeAdView nativeAdView, MaxAd ad) {
        // Always false here; the SDK's render fills the view and reports success.
        return false;
    }

    public void destroy(MaxAd ad) {
    }
}
