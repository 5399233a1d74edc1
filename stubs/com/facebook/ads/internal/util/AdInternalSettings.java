// Stand-in for Facebook Audience Network (an ad service that is not part of this project):
// the SDK's test mode; the stand-in ads say that they are test ads while it is on.
package com.facebook.ads.internal.util;

public final class AdInternalSettings {
	private static boolean testMode;

	private AdInternalSettings() {
	}

	public static void setTestMode(boolean testMode) {
		AdInternalSettings.testMode = testMode;
	}

	public static boolean isTestMode() {
		return testMode;
	}
}
