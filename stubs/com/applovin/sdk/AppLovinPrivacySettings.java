// Stand-in for AppLovin's com.applovin.sdk.AppLovinPrivacySettings (see AppLovinSdk). The user's
// consent is kept in the app's preferences, as the SDK keeps it.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    private static final String PREFS = "com.applovin.sdk.preferences";
    private static final String KEY = "has_user_consent";

    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, hasUserConsent).apply();
    }

    public static boolean hasUserConsent(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, false);
    }
}
