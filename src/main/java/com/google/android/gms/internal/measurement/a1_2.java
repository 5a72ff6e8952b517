package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.util.Log;

/**
 * Outlined helpers that R8 parked in this package; the code is the app's own: a one-entry
 * analytics Bundle, a prefix before a number, and a log line ending with a number.
 */
public final class a1_2 {

    private a1_2() {
    }

    public static Bundle e(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static String f(String prefix, int n) {
        return prefix + n;
    }

    public static String k(StringBuilder sb, int n, String suffix) {
        sb.append(n);
        sb.append(suffix);
        return sb.toString();
    }

    public static void s(String msg, int n, String tag) {
        Log.d(tag, msg + n);
    }
}
