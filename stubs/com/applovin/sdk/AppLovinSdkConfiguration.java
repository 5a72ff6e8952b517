// Stand-in for AppLovin's com.applovin.sdk.AppLovinSdkConfiguration (see AppLovinSdk): what the
// SDK hands to its initialization listener.
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
}
