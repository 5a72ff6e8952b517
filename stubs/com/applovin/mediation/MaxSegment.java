// Stand-in for AppLovin's com.applovin.mediation.MaxSegment (see com.applovin.sdk.AppLovinSdk).
package com.applovin.mediation;

import java.util.List;

public final class MaxSegment {
    public final int key;
    public final List<Integer> values;

    public MaxSegment(int key, List<Integer> values) {
        this.key = key;
        this.values = values;
    }
}
