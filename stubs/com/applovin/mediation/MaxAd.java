// Stand-in for AppLovin's com.applovin.mediation.MaxAd (see com.applovin.sdk.AppLovinSdk): a loaded
// MAX ad. None is ever loaded here.
package com.applovin.mediation;

public interface MaxAd {
}
