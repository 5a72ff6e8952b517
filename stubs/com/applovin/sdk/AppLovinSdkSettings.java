// Stand-in for AppLovin's com.applovin.sdk.AppLovinSdkSettings (see AppLovinSdk).
package com.applovin.sdk;

public final class AppLovinSdkSettings {
    private boolean creativeDebuggerEnabled = true;

    public void setCreativeDebuggerEnabled(boolean enabled) {
        creativeDebuggerEnabled = enabled;
    }
}
