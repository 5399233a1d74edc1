package com.solsatra.android.iab.utils;

import android.content.Context;

/**
 * The billing code's context and preferences. The preferences are the app's own, kept by
 * GLUtils.SUtils.
 */
public class SUtils extends com.solsatra.android.GLUtils.SUtils {
    /**
     * Null until setContext is called; one value shared by every caller.
     */
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }

    /** The stored text, or "" when there is none. */
    public static String getPreferenceString(String key, String prefsName) {
        // A missing key yields "", never null.
        return getPreferenceString(key, "", prefsName);
    }
}
