package com.teldatix.clockreminder.Utils;

import android.os.Bundle;
import android.util.Log;

/**
 * Small helpers shared by several screens: a one-entry analytics Bundle, a number after a prefix,
 * a StringBuilder finished with a number and a suffix, and a debug log line ending with a number.
 */
public final class CommonHelpers {

    private CommonHelpers() {
    }

    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /**
     * For example, concat("Alarm ", 3) gives "Alarm 3".
     */
    public static String concat(String prefix, int n) {
        return prefix + n;
    }

    /**
     * This appends to the caller's builder, so that builder is changed too. It returns its whole
     * text.
     */
    public static String appendNumberAndSuffix(StringBuilder sb, int n, String suffix) {
        sb.append(n);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * The tag comes last here, unlike the argument order of Log.d.
     */
    public static void logWithNumber(String msg, int n, String tag) {
        Log.d(tag, msg + n);
    }
}
