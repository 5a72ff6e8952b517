/*
 * Backfill app-open load callback. Success overwrites the shared static AppOpenManager.appOpenAd
 * and logs; failure does nothing, so the field keeps whatever ad it last held.
 */
package com.teldatix.clockreminder.Utils;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class BackfillAdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public BackfillAdLoadCallback(AppOpenManager appOpenManager) {
    }

    @Override
    public final void onAdLoaded(AppOpenAd appOpenAd) {
        AppOpenManager.appOpenAd = appOpenAd;
        Log.d("ASD", "backfiuill Load--");
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
