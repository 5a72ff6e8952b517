// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener: every callback does nothing
// unless a subclass overrides it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }
}
