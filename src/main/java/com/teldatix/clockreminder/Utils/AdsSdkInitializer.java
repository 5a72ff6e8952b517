/*
 * Starts the ad SDKs when run: Google Mobile Ads first, then AppLovin with a built configuration,
 * then Audience Network, each given the held application as context. AppLovin reports the end of
 * its startup to an AppLovinInitListener, which reaches the application back through this
 * runnable's public field.
 */
package com.teldatix.clockreminder.Utils;

import com.applovin.mediation.MaxSegment;
import com.applovin.mediation.MaxSegmentCollection;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.teldatix.clockreminder.R;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;

public final class AdsSdkInitializer implements Runnable {
    public final StartApplication application;

    public AdsSdkInitializer(StartApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        MobileAds.initialize(application, new InitCompleteListener(0));
        AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(application.getString(R.string.applovin_key), application)
                .setMediationProvider("max")
                .setSegmentCollection(
                        MaxSegmentCollection.builder()
                                .addSegment(new MaxSegment(849, Arrays.asList(1, 3)))
                                .build()
                )
                .build();

        // Set through the shared SDK instance before initialize is called, so the setting is
        // already in place when AppLovin starts.
        AppLovinSdk.getInstance(application).getSettings().setCreativeDebuggerEnabled(false);
        // Passing this lets the listener read the application's current activity and call
        // loadBanner once initialization ends.
        AppLovinSdk.getInstance(application).initialize(initConfig, new AppLovinInitListener(this));
        AudienceNetworkAds.initialize(application);
    }
}
