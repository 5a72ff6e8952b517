// Stand-in for Firebase Remote Config's com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
// and its Builder (not served here). The stand-in config fetches nothing, so the settings only
// hold the minimum fetch interval they are given.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private final long minimumFetchInterval;

    private FirebaseRemoteConfigSettings(Builder builder) {
        this.minimumFetchInterval = builder.minimumFetchInterval;
    }

    public static class Builder {
        private long minimumFetchInterval = 43200L;

        public Builder setMinimumFetchIntervalInSeconds(long duration) {
            // Negatives kept; Firebase throws IllegalArgumentException for them.
            this.minimumFetchInterval = duration;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
