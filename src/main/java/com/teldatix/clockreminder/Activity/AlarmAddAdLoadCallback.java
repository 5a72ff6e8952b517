/*
 * Keeps an interstitial ad ready for the alarm-add screen. A successful load stores the ad in the
 * activity's mInterstitialAd field. A failed load sends one new request for the same unit id,
 * HelperUtil.save_inter. That retry reports to an AdLoadRetryCallback wrapping this callback, not
 * to this class again.
 */
package com.teldatix.clockreminder.Activity;

import com.teldatix.clockreminder.Utils.HelperUtil;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class AlarmAddAdLoadCallback extends InterstitialAdLoadCallback {
    public final AlarmAddActivity activity;

    public AlarmAddAdLoadCallback(AlarmAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AdRequest adRequest = new AdRequest.Builder().build();
        String adUnitId = HelperUtil.save_inter;
        AdLoadRetryCallback adLoadCallback = new AdLoadRetryCallback(this);
        InterstitialAd.load(this.activity, adUnitId, adRequest, adLoadCallback);
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        this.activity.mInterstitialAd = interstitialAd;
    }
}
