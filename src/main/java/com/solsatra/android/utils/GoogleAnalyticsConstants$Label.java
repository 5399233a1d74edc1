/*
 * Declares one static String constant, value, which is always null.
 */
package com.solsatra.android.utils;

public final class GoogleAnalyticsConstants$Label {
    public static final String value = null;
}
