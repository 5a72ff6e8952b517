// Stand-in for AppLovin's com.applovin.mediation.MaxSegmentCollection and its Builder (see
// com.applovin.sdk.AppLovinSdk).
package com.applovin.mediation;

import java.util.ArrayList;
import java.util.List;

public final class MaxSegmentCollection {
    public final List<MaxSegment> segments;

    private MaxSegmentCollection(List<MaxSegment> segments) {
        this.segments = segments;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final List<MaxSegment> segments = new ArrayList<>();

        public Builder addSegment(MaxSegment segment) {
            segments.add(segment);
            return this;
        }

        public MaxSegmentCollection build() {
            return new MaxSegmentCollection(segments);
        }
    }
}
