// Stand-in for Firebase Analytics' com.google.firebase.analytics.FirebaseAnalytics (served, but it
// cannot start without the maker's Firebase project). It takes events under the real call form
// logEvent(String, Bundle) and the form the app's code uses, logEvent(Bundle, String), with the
// parameters first; both mean "log event NAME with these parameters". Each event is written to the
// log under the tag "FA", as the real SDK's debug log does.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(Bundle params, String name) {
        logEvent(name, params);
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FA", "Logging event: name=" + name + ", params=" + params);
    }
}
