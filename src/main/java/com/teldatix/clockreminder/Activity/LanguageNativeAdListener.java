/*
 * Displays a loaded native ad on the language screen using the exit-style layout, and keeps a
 * reference to it on the activity.
 */
package com.teldatix.clockreminder.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.teldatix.clockreminder.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import databinding.IncludedLayoutBinding;

/**
 * Stores and shows the loaded exit-style native ad on the language screen.
 */
public final class LanguageNativeAdListener implements NativeAd.OnNativeAdLoadedListener {


    public final LanguageActivity activity;

    public LanguageNativeAdListener(LanguageActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        final LanguageActivity activity = this.activity;
        ((RelativeLayout) ((IncludedLayoutBinding) activity.binding.adLoadingInclude).container).setVisibility(View.GONE);
        // Stored before populating because populateNativeAdView is given the field, not the
        // parameter, and the activity keeps the ad after this call.
        activity.nativeAd = nativeAd;
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified_exit, null);
        activity.populateNativeAdView(activity.nativeAd, adView);
        ((FrameLayout) activity.binding.adContainer).removeAllViews();
        ((FrameLayout) activity.binding.adContainer).addView(adView);


    }
}
