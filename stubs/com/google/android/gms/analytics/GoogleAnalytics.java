// Stand-in for Google Analytics of Play Services (an analytics service that is not part of this
// project): counts the activities reported started and writes each report to the device log.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {
	private static GoogleAnalytics instance;

	private int startedActivities;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null)
			instance = new GoogleAnalytics();
		return instance;
	}

	public void reportActivityStart(Activity activity) {
		startedActivities++;
		Log.d("GAv4", "activity start " + activity.getClass().getSimpleName() + ", started: " + startedActivities);
	}

	public void reportActivityStop(Activity activity) {
		startedActivities--;
		Log.d("GAv4", "activity stop " + activity.getClass().getSimpleName() + ", started: " + startedActivities);
	}
}
