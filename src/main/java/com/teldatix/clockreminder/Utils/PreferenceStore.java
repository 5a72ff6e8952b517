/*
 * Keeps one SharedPreferences handle for the whole process, made on the first getInstance call and
 * reused after that. Every read and write goes through that static handle, and each write reaches
 * memory at once and the disk in the background.
 */
package com.teldatix.clockreminder.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.teldatix.clockreminder.R;

/**
 * The app's own settings store: one SharedPreferences file (named like StartApplication's, by
 * R.string.app_name) for the language, onboarding and caller-screen keys. Every getter returns the
 * same process-wide instance.
 */
public final class PreferenceStore {
    public static SharedPreferences sharedPreferences;
    private static PreferenceStore instance;

    private PreferenceStore(Context context) {
        // The application context is kept when there is one, so the store does not hold on to the
        // activity that first asked for it.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sharedPreferences = app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads asking at the same moment cannot build two stores.
     */
    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context);
        }
        return instance;
    }

    public static PreferenceStore getSharedInstance(Context context) {
        return getInstance(context);
    }

    public static PreferenceStore get(Context context) {
        return getInstance(context);
    }

    /** The stored settings, read fresh from the file. */
    public SharedPreferences load() {
        return sharedPreferences;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * A null value fails here, when it is unboxed for putBoolean.
     */
    public void put(String key, Boolean value) {
        putBoolean(key, value);
    }

    public void putValue(String key, boolean value) {
        putBoolean(key, value);
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getOutgoingNumber() {
        // Null until something stores a "number" string.
        return sharedPreferences.getString("number", null);
    }
}
