package com.solsatra.android.utils;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;

/**
 * Reports the game's activity to Google Analytics: Init once, then a start after each resume and
 * a stop after each pause.
 */
public class GoogleAnalyticsTracker
{
    /**
     * Null until Init; activityStart or activityStop before Init throws NullPointerException.
     */
    private static GoogleAnalytics analytics;

    public static void Init(Context context)
    {
        analytics = GoogleAnalytics.getInstance(context);
    }

    public static void activityStart(Activity activity)
    {
        analytics.reportActivityStart(activity);
    }

    public static void activityStop(Activity activity)
    {
        analytics.reportActivityStop(activity);
    }
}
