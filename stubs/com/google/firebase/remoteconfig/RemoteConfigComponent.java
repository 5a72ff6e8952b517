// Stand-in for Firebase Remote Config's com.google.firebase.remoteconfig.RemoteConfigComponent (not
// served here): getDefault() is the default FirebaseRemoteConfig.
package com.google.firebase.remoteconfig;

public class RemoteConfigComponent {

    public FirebaseRemoteConfig getDefault() {
        return FirebaseRemoteConfig.getInstance();
    }
}
