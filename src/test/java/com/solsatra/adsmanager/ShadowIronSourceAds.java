package com.solsatra.adsmanager;

import com.solsatra.android.PackageUtils.ShadowJNIBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Plays the native host for IronSource: records each event in the host's call list. */
@Implements(className = "com.solsatra.adsmanager.IronSourceAds")
public class ShadowIronSourceAds {
	@Implementation
	protected static void IronSourceNotifyEvent(int adsType, String sdkLocation, int status, int errorCode, int timeToLoad,
			String callerID, String adsLocation) {
		// Arguments are recorded in declaration order, including timeToLoad, which the test helper
		// always expects as 0.
		ShadowJNIBridge.record("IronSourceNotifyEvent", adsType, sdkLocation, status, errorCode, timeToLoad, callerID, adsLocation);
	}

	@Implementation
	protected static void ReportInternalError(int adsType, int errorCode) {
		// The "IronSource." prefix is what the tests match, for example
		// "IronSource.ReportInternalError[3, 11111]".
		ShadowJNIBridge.record("IronSource.ReportInternalError", adsType, errorCode);
	}
}
