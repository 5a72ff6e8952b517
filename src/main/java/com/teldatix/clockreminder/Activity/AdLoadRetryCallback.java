/*
 * Stores a successfully loaded interstitial ad on the owner's activity; a failed load is only
 * handed to the base class, which leaves any ad already stored as it was.
 */
package com.teldatix.clockreminder.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class AdLoadRetryCallback extends InterstitialAdLoadCallback {
    public final AlarmAddAdLoadCallback owner;

    public AdLoadRetryCallback(AlarmAddAdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        // Replaces any ad stored by an earlier load.
        this.owner.activity.mInterstitialAd = interstitialAd;
    }
}
