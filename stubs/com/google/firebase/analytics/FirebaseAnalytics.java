// Stand-in for Firebase Analytics' com.google.firebase.analytics.FirebaseAnalytics (served, but it
// cannot start without the maker's Firebase project). It takes events under the real call form
// logEvent(String, Bundle) and the two forms the app's code also uses, a(Bundle, String) (the
// minified name) and logEvent(Bundle, String), all meaning "log event NAME with these parameters",
// and writes each to the log under the tag "FA", as the real SDK's debug log does.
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

    public void a(Bundle params, String name) {
        logEvent(name, params);
    }

    public void logEvent(Bundle params, String name) {
        logEvent(name, params);
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FA", "Logging event: name=" + name + ", params=" + params);
    }
}
