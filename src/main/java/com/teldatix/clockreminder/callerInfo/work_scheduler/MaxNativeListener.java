/*
 * AppLovin MAX native-ad listener that works on static ad state in PhoneStateReceiver. On load, it
 * destroys the previously held MAX ad through the shared loader, stores the new one and marks that
 * a response arrived. On failure, it destroys and clears the held ad and, unless the receiver
 * already flags an AdMob request, falls back by HelperUtil.aftercall_back_fill: 1 loads an AdMob
 * ad, 2 loads a MAX banner, and any other value loads nothing.
 */
package com.teldatix.clockreminder.callerInfo.work_scheduler;

import android.content.Context;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.teldatix.clockreminder.Utils.HelperUtil;

public final class MaxNativeListener extends MaxNativeAdListener {

    public final PhoneStateReceiver receiver;
    public final Context context;

    public MaxNativeListener(PhoneStateReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }


    @Override
    public final void onNativeAdClicked(MaxAd ad) {


    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        if (PhoneStateReceiver.nativeAdMaxAd != null) {
            PhoneStateReceiver.nativeAdLoader.destroy(PhoneStateReceiver.nativeAdMaxAd);
        }

        PhoneStateReceiver.nativeAdMaxAd = ad;

        PhoneStateReceiver.isResponseBeforeCallCut = true;
        Log.e("0000000000", "max native loaded");

    }

    @Override
    public void onNativeAdLoadFailed(String s, MaxError maxError) {
        Log.e("0000000000", "max native failed");
        if (PhoneStateReceiver.nativeAdMaxAd != null) {
            PhoneStateReceiver.nativeAdLoader.destroy(PhoneStateReceiver.nativeAdMaxAd);
        }
        PhoneStateReceiver.nativeAdMaxAd = null;
        if (!receiver.isAdmobRequested.get()){

            if (HelperUtil.aftercall_back_fill == 1){
                receiver.loadAd(context);
            } else if (HelperUtil.aftercall_back_fill == 2){
                receiver.loadMaxBanner(context);
            }
        }
    }
}
