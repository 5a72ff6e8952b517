/*
 * Handles the end of AppLovin initialization by logging which activity is in front and then
 * deciding whether the application should load its banner. It depends on the application's
 * currentActivity field, which it reaches through the initializer that created this listener.
 */
package com.teldatix.clockreminder.Utils;

import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.teldatix.clockreminder.Activity.AlarmTriggerActivity;
import com.teldatix.clockreminder.callerInfo.CallerInfoActivity;

public final class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {
    public final AdsSdkInitializer initializer;

    public AppLovinInitListener(AdsSdkInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        // Logging only; the null check keeps getLocalClassName from being called when no activity
        // is set.
        if (initializer.application.currentActivity != null) {
            Log.e("0000", initializer.application.currentActivity.getLocalClassName());
        } else {
            Log.e("0000", "activity nulll");
        }
        Log.e("0000", "onSdkInitialized");
        // No banner is requested while the caller info or alarm trigger screen is in front
        if (initializer.application.currentActivity != null && !initializer.application.currentActivity.getClass().equals(CallerInfoActivity.class) && !initializer.application.currentActivity.getClass().equals(AlarmTriggerActivity.class)) {
            Log.e("0000", "request sent for banner");
            initializer.application.loadBanner();
        } else {
            Log.e("0000", "request not sent for banner");
        }
    }
}
