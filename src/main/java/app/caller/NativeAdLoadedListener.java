/*
 * Receives a loaded native ad and shows it on the caller screen. The target's class depends on
 * type: 0 means a CallerInfoActivity, any other value an AdLoadListener whose activity field is
 * used, as in the retry after a failed load. Both paths keep the ad in the static
 * PhoneStateReceiver.nativeAd, swap the loading view for the ad container, and choose the ad
 * layout by the stored threshold.
 */
package app.caller;

import android.view.View;

import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.callerInfo.CallerInfoActivity;
import com.teldatix.clockreminder.callerInfo.work_scheduler.PhoneStateReceiver;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final int type;
    /**
     * Must match type, or the cast in onNativeAdLoaded throws a ClassCastException.
     */
    public final Object target;
    public final float heightThreshold;

    public NativeAdLoadedListener(Object target, float threshold, int type) {
        this.type = type;
        this.target = target;
        this.heightThreshold = threshold;
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        int type = this.type;
        float threshold = this.heightThreshold;
        Object target = this.target;
        switch (type) {
            case 0: {
                CallerInfoActivity activity = (CallerInfoActivity) target;
                PhoneStateReceiver.nativeAd = nativeAd;
                activity.loadingView.setVisibility(View.GONE);
                activity.adContainer.setVisibility(View.VISIBLE);
                // Taller screens get the large ad layout, others the compact exit layout
                NativeAdView adView;
                // The comparison is strict: a threshold of 700 takes the activity's own ad view,
                // while exactly 653 takes the compact layout.
                if (threshold > 653.0f) {
                    adView = activity.createAdView(nativeAd);
                } else {
                    adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified_exit, null);
                    CallerInfoActivity.populateNativeAdView(nativeAd, adView);
                }
                // Clearing first keeps a single ad view in the container when it already holds one
                // from an earlier load.
                activity.adContainer.removeAllViews();
                activity.adContainer.addView(adView);
                break;
            }
            default: {
                AdLoadListener listener = (AdLoadListener) target;
                PhoneStateReceiver.nativeAd = nativeAd;
                CallerInfoActivity activity = listener.activity;
                activity.loadingView.setVisibility(View.GONE);
                activity.adContainer.setVisibility(View.VISIBLE);
                NativeAdView adView;
                if (threshold > 653.0f) {
                    adView = activity.createAdView(nativeAd);
                } else {
                    adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified_exit, null);
                    CallerInfoActivity.populateNativeAdView(nativeAd, adView);
                }
                activity.adContainer.removeAllViews();
                activity.adContainer.addView(adView);
                break;
            }
        }
    }
}
