/*
 * Shows a native ad on AlarmAddActivity once it loads. The ad is stored on the activity, inflated
 * into the ad_unified_trigger layout and filled by the activity's populateNativeAdView. It is then
 * placed in nativeAdFrame, and the loading shimmer is hidden.
 */
package com.teldatix.clockreminder.Activity;

import android.view.View;

import com.teldatix.clockreminder.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class AlarmAddNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final AlarmAddActivity activity;

    public AlarmAddNativeAdListener(AlarmAddActivity activity) {
        this.activity = activity;
    }

    @Override  // com.google.android.gms.ads.nativead.NativeAd$OnNativeAdLoadedListener
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        AlarmAddActivity addActivity = this.activity;
        addActivity.nativeAd = nativeAd;
        NativeAdView adView = (NativeAdView) addActivity.getLayoutInflater().inflate(R.layout.ad_unified_trigger, null);
        addActivity.populateNativeAdView(addActivity.nativeAd, adView);
        // Earlier children are removed so a second load replaces the shown ad instead of stacking
        // a new view beside it.
        addActivity.binding.nativeAdFrame.removeAllViews();
        addActivity.binding.nativeAdFrame.addView(adView);
        addActivity.binding.nativeAdFrame.setVisibility(View.VISIBLE);
        addActivity.binding.nativeShimmer.shimmerLayout.setVisibility(View.GONE);
    }
}
