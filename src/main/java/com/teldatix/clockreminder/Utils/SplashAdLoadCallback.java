/*
 * Load callback for the splash app-open ad. Success stores the ad in the shared static
 * AppOpenManager.appOpenAd, then notifies SplashActivity with the activity held by the holder's
 * SplashConfigListener. Failure only logs.
 */
package com.teldatix.clockreminder.Utils;

import android.util.Log;

import com.teldatix.clockreminder.Activity.ActivityResultHolder;

import com.teldatix.clockreminder.Activity.SplashActivity;
import com.teldatix.clockreminder.Activity.SplashConfigListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class SplashAdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    /**
     * Read only in onAdLoaded, so a failed load never touches the holder.
     */
    public final ActivityResultHolder holder;

    public SplashAdLoadCallback(ActivityResultHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("AppOpenManager", "onAdFailedToLoad: " + loadAdError.getMessage());
    }

    @Override
    public final void onAdLoaded(AppOpenAd appOpenAd) {
        // Stored first, so the static field is already set by the time onAppOpenAdLoaded runs.
        AppOpenManager.appOpenAd = appOpenAd;

        // Assumes holder.target is a SplashConfigListener; any other type throws ClassCastException
        // here.
        SplashConfigListener splashConfigListener = (SplashConfigListener) holder.target;
        SplashActivity.onAppOpenAdLoaded(splashConfigListener.activity);
        Log.d("Alarm_Reminder", "onAdsLoaded: ");
    }
}
