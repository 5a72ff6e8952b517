/*
 * Listens for the result of an ad load on the alarm trigger screen. When that load fails, it
 * builds a second native-ad loader for the trigger ad unit. The ad it loads reaches
 * BannerNativeAdListener, which is given this object and reads its activity field.
 */
package com.teldatix.clockreminder.Activity;

import com.teldatix.clockreminder.Utils.HelperUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public final class AdFailureListener extends AdListener {

    public final AlarmTriggerActivity activity;

    public AdFailureListener(AlarmTriggerActivity activity) {
        this.activity = activity;
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdClicked() {
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdFailedToLoad(LoadAdError loadAdError) {

        // The loader is built on every failure, but the request below goes out only while the
        // activity still holds no native ad, so a failure after an ad has loaded does not replace
        // it.
        AdLoader adLoader = new AdLoader.Builder(this.activity, HelperUtil.alarm_trigger_native).withAdListener(new BannerAdListener(this, 1)).forNativeAd(new BannerNativeAdListener(this)).build();
        if (this.activity.nativeAd == null) {
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdImpression() {
        super.onAdImpression();
    }
}
