/*
 * Reacts to a failed native ad load on the caller screen by hiding the activity's loading and ad
 * views and loading once more from a second ad unit, with a type 1 NativeAdLoadedListener that
 * reads the activity back through this listener.
 */
package app.caller;

import android.util.Log;
import android.view.View;

import com.teldatix.clockreminder.Utils.HelperUtil;
import com.teldatix.clockreminder.callerInfo.CallerInfoActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public final class AdLoadListener extends AdListener {
    public final CallerInfoActivity activity;
    public final float threshold;

    public AdLoadListener(CallerInfoActivity activity, float threshold) {
        this.activity = activity;
        this.threshold = threshold;
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        CallerInfoActivity activity = this.activity;
        activity.loadingView.setVisibility(View.GONE);
        activity.adContainer.setVisibility(View.GONE);
        // The retry loader has no ad listener of its own, so if it fails too no further attempt is
        // made and both views stay hidden.
        Log.d("ASD", "error----" + loadAdError.getMessage());
        // Retry once with the after-call native ad unit
        new AdLoader.Builder(activity, HelperUtil.aftercall_native).forNativeAd(new NativeAdLoadedListener(this, this.threshold, 1)).build().loadAd(new AdRequest.Builder().build());
    }
}
