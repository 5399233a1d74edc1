package com.solsatra.android;

import android.app.Activity;

/** Holds the activity that SendInfoPlugin hands on when the plugins start. */
public class SendInfo {
	static Activity context;

	public static void setContext(Activity activity) {
		// A later call replaces the activity held here.
		context = activity;
	}
}
