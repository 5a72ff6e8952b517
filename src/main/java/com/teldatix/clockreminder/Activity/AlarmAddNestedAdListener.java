/*
 * Does the same display work as the direct native-ad listener, but reaches AlarmAddActivity
 * through the activity field of a NativeAdFallbackListener. The ad is stored, inflated into
 * ad_unified_trigger, populated, swapped into nativeAdFrame, and the shimmer is hidden.
 */
package com.teldatix.clockreminder.Activity;

import android.view.View;

import com.teldatix.clockreminder.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class AlarmAddNestedAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdFallbackListener parent;

    public AlarmAddNestedAdListener(NativeAdFallbackListener parent) {
        this.parent = parent;
    }

    @Override  // com.google.android.gms.ads.nativead.NativeAd$OnNativeAdLoadedListener
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAdFallbackListener fallback = this.parent;
        AlarmAddActivity addActivity = fallback.activity;
        // The field is set first because populateNativeAdView is handed addActivity.nativeAd, so
        // it reads the ad just stored.
        addActivity.nativeAd = nativeAd;
        NativeAdView adView = (NativeAdView)addActivity.getLayoutInflater().inflate(R.layout.ad_unified_trigger, null);
        addActivity.populateNativeAdView(addActivity.nativeAd, adView);
        // Removing old children keeps at most one ad view in the frame after repeated loads.
        fallback.activity.binding.nativeAdFrame.removeAllViews();
        fallback.activity.binding.nativeAdFrame.addView(adView);
        fallback.activity.binding.nativeAdFrame.setVisibility(View.VISIBLE);
        fallback.activity.binding.nativeShimmer.shimmerLayout.setVisibility(View.GONE);
    }
}
