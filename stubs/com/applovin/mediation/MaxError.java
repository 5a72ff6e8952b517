// Stand-in for AppLovin's com.applovin.mediation.MaxError (see com.applovin.sdk.AppLovinSdk): why a
// MAX ad did not load.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
