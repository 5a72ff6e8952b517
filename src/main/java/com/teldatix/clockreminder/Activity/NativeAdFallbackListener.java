/*
 * Retries loading the alarm screen native ad after a failed load, but only while the activity
 * holds no native ad. The retry uses a new loader with its own listeners, so any later failure
 * goes to those, not to this listener.
 */
package com.teldatix.clockreminder.Activity;

import com.teldatix.clockreminder.Utils.HelperUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/**
 * On a failed load, requests the alarm screen native ad again while none is shown.
 */
public final class NativeAdFallbackListener extends AdListener {
    public final AlarmAddActivity activity;

    public NativeAdFallbackListener(AlarmAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
    }

    /**
     * Clicks are ignored.
     */
    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // The loader is built on every failure, but a request is sent only while activity.nativeAd
        // is null.
        AdLoader adLoader = new AdLoader.Builder(activity, HelperUtil.set_alarm_native)
                .withAdListener(new BannerAdListener(this, 0))
                .forNativeAd(new AlarmAddNestedAdListener(this))
                .build();
        if (activity.nativeAd == null) {
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }
}
