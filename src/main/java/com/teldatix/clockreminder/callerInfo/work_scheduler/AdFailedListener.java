/*
 * AdMob listener that, when a native ad fails to load, marks in PhoneStateReceiver's shared static
 * state that an ad response has arrived and clears the stored native ad.
 */
package com.teldatix.clockreminder.callerInfo.work_scheduler;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdFailedListener extends AdListener {

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {

        PhoneStateReceiver.isResponseBeforeCallCut = true;
        PhoneStateReceiver.nativeAd = null;
        Log.e("0000000000", "google native failed");
    }
}
