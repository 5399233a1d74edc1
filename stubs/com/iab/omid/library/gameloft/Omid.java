// Stand-in for the OM SDK (the IAB's Open Measurement service for ads, not part of this project):
// it activates for the API version it reports and keeps ad sessions in memory; it measures nothing.
package com.iab.omid.library.gameloft;

import android.content.Context;

public final class Omid {
	private static final String VERSION = "1.0-standin";
	private static boolean active;

	public static String getVersion() {
		return VERSION;
	}

	public static boolean activateWithOmidApiVersion(String apiVersion, Context context) {
		if (context == null)
			throw new IllegalArgumentException("Application Context cannot be null");
		active = VERSION.equals(apiVersion);
		return active;
	}

	public static boolean isActive() {
		return active;
	}
}
