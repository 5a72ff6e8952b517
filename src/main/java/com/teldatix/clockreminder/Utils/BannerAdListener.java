/*
 * Receives AppLovin banner load results and records them in shared static state, using kind to
 * choose which owner to update. For the main banner, a success sends local broadcasts, stores the
 * ad and sizes the shared view. A failure clears the ad, destroys the view and broadcasts the
 * failure. For the other kind, only PhoneStateReceiver's loaded flag and view are updated.
 * Receivers of the banner_ads_receiver action tell the two outcomes apart by the type extra.
 */
package com.teldatix.clockreminder.Utils;

import android.content.Intent;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.teldatix.clockreminder.R;
import com.teldatix.clockreminder.callerInfo.work_scheduler.PhoneStateReceiver;

// kind 0: the application's main banner (host is the StartApplication); any other kind: the PhoneStateReceiver banner
public final class BannerAdListener implements MaxAdViewAdListener {
    public final int kind;
    public final Object host;

    public BannerAdListener(Object host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        switch (kind) {
            case 0: {

                // The cast holds only if the creator passed the StartApplication as host for kind
                // 0.
                StartApplication application = (StartApplication) host;
                // Tell the rest of the app that AppLovin is ready
                Intent readyIntent = new Intent("action_applovin_ready");
                LocalBroadcastManager.getInstance(application).sendBroadcast(readyIntent);
                application.isApplovinReady = true;
                application.mainBannerAds = ad;
                Log.e("123", "banner loaded");
                int rePixels = application.getResources().getDimensionPixelSize(R.dimen.banner_height);
                if (StartApplication.bannerAdView != null) {
                    // Width -1 is MATCH_PARENT, so the view spans its parent, and its height is
                    // the banner_height dimension converted to pixels.
                    StartApplication.bannerAdView.setLayoutParams(new LinearLayout.LayoutParams(-1, rePixels));
                }

                Intent loaded = new Intent("banner_ads_receiver");
                loaded.putExtra("type", "banner_ads_loaded");
                LocalBroadcastManager.getInstance(application).sendBroadcast(loaded);
                break;
            }
            default: {
                Log.e("0000000000", "applovin banner loaded");
                PhoneStateReceiver.isMaxAdLoaded = true;
                break;
            }
        }

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

        switch (kind) {
            case 0: {
                StartApplication application = (StartApplication) host;
                StartApplication.mainBannerAds = null;
                try {
                    // The view is destroyed and then set to null so that later null checks, such
                    // as the one in onAdLoaded, skip it. The try block keeps a failing destroy
                    // from stopping the broadcast below.
                    if (StartApplication.bannerAdView != null) {
                        StartApplication.bannerAdView.destroy();
                        StartApplication.bannerAdView = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent loadedFail = new Intent("banner_ads_receiver");
                loadedFail.putExtra("type", "banner_ads_failed");
                LocalBroadcastManager.getInstance(application).sendBroadcast(loadedFail);
                break;
            }
            default: {
                if (PhoneStateReceiver.maxAdView != null) {
                    PhoneStateReceiver.maxAdView.destroy();
                }
                // Set to null even when it is already null, so after any failure both this field
                // and isMaxAdLoaded report no banner.
                PhoneStateReceiver.maxAdView = null;
                Log.e("0000000000", "applovin banner failed");
                PhoneStateReceiver.isMaxAdLoaded = false;
                break;
            }
        }
    }

    /**
     * This and the remaining callbacks are required by MaxAdViewAdListener but change no state for
     * either kind.
     */
    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {


    }

    @Override
    public void onAdHidden(MaxAd maxAd) {

    }

    @Override
    public void onAdClicked(MaxAd maxAd) {

    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {

    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {

    }
}
