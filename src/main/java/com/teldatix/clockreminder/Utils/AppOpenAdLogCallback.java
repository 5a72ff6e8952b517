/*
 * Load callback for an app-open ad. Success stores the ad in the static AppOpenManager.appOpenAd,
 * the same field the backfill and splash callbacks write. Failure only logs the error message,
 * leaving any earlier ad in that field.
 */
package com.teldatix.clockreminder.Utils;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenAdLogCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public AppOpenAdLogCallback(AppOpenManager appOpenManager) {
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("AppOpenManager", "onAdFailedToLoad: " + loadAdError.getMessage());
    }

    @Override
    public final void onAdLoaded(AppOpenAd appOpenAd) {
        AppOpenManager.appOpenAd = appOpenAd;
        Log.d("AppOpenManager", "onAdLoaded: ");
    }
}
