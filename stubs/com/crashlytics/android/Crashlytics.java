// Stand-in for Fabric's Crashlytics kit (a retired crash reporting service that is not part of
// this project): the keys, user id, log lines and exceptions it is given go to the device log.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
	private static final String TAG = "Crashlytics";

	public static Crashlytics getInstance() {
		return Fabric.getKit(Crashlytics.class);
	}

	public static void setFloat(String key, float value) {
		Log.d(TAG, key + "=" + value);
	}

	public static void setInt(String key, int value) {
		Log.d(TAG, key + "=" + value);
	}

	public static void setBool(String key, boolean value) {
		Log.d(TAG, key + "=" + value);
	}

	public static void setString(String key, String value) {
		Log.d(TAG, key + "=" + value);
	}

	public static void setUserIdentifier(String identifier) {
		Log.d(TAG, "user " + identifier);
	}

	public static void log(String message) {
		Log.d(TAG, message);
	}

	public static void logException(Throwable throwable) {
		Log.d(TAG, "exception", throwable);
	}
}
