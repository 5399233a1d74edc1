package com.solsatra.android;

import android.app.Activity;

/**
 * App detection: keeps the activity that AppDetectionPlugin hands over when the plugins start.
 */
public class AppDetection
{
    /**
     * Null until init; each later init replaces the activity that is held.
     */
    static Activity activity;

    public static void init(Activity act)
    {
        activity = act;
    }
}
