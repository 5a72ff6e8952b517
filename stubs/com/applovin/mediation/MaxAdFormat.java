// Stand-in for AppLovin's com.applovin.mediation.MaxAdFormat (see com.applovin.sdk.AppLovinSdk).
package com.applovin.mediation;

/**
 * Unlike the SDK's MaxAdFormat, this stub holds only BANNER and MREC, not LEADER, INTERSTITIAL or
 * REWARDED.
 */
public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER");
    public static final MaxAdFormat MREC = new MaxAdFormat("MREC");

    private final String label;

    private MaxAdFormat(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
