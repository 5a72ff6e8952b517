// Stand-in for AppLovin's com.applovin.mediation.nativeAds.MaxNativeAdView (see
// com.applovin.sdk.AppLovinSdk): the view of a native ad, built from the binder's layout.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
    }
}
