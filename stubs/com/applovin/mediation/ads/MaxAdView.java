// Stand-in for AppLovin's com.applovin.mediation.ads.MaxAdView (a MAX banner or MREC view; see
// com.applovin.sdk.AppLovinSdk). No ad is served here: loadAd reports a failure to the listener on
// the main looper and the view stays empty.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.NoFillError;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        this(adUnitId, MaxAdFormat.BANNER, context);
    }

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setExtraParameter(String key, String value) {
    }

    public void stopAutoRefresh() {
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final MaxAdViewAdListener target = listener;
        if (target != null) {
            // Always reports a failure here, whereas the SDK's loadAd can call onAdLoaded with a
            // served ad.
            new Handler(Looper.getMainLooper()).post(() -> target.onAdLoadFailed(adUnitId, new NoFillError()));
        }
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
