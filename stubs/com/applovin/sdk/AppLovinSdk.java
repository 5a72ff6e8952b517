// Stand-in for AppLovin's com.applovin.sdk.AppLovinSdk (served, but its start-up runs on its own
// threads and reaches the network, so under Robolectric it reports at an unforeseen moment into
// whichever screen or test is running). Here initialize reports "initialized" on the main looper.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AppLovinSdk {
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();

    private AppLovinSdk() {
    }

    public static AppLovinSdk getInstance(Context context) {
        // A new instance each call; AppLovin's returns one shared instance.
        return new AppLovinSdk();
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
