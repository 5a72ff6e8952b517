// Part of the AppLovin stand-in (see com.applovin.sdk.AppLovinSdk): the error every MAX load
// reports here, as the SDK does when no ad is available.
package com.applovin.mediation;

public final class NoFillError implements MaxError {
    @Override
    public int getCode() {
        return 204;
    }

    @Override
    public String getMessage() {
        return "No Fill";
    }
}
