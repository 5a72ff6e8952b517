// Stand-in for Firebase's com.google.firebase.FirebaseApp (firebase-common, not served here), the
// members PhoneStateReceiver calls. The one default app hands out the Remote Config component.
package com.google.firebase;

import android.content.Context;

import com.google.firebase.remoteconfig.RemoteConfigComponent;

import java.util.Collections;
import java.util.List;

public class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    public static List<FirebaseApp> getApps(Context context) {
        return Collections.singletonList(DEFAULT);
    }

    public static FirebaseApp getInstance() {
        return DEFAULT;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> anInterface) {
        if (anInterface == RemoteConfigComponent.class) {
            // New each call; Firebase returns one per app.
            return (T) new RemoteConfigComponent();
        }
        return null;
    }
}
