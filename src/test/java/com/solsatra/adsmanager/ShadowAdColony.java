package com.solsatra.adsmanager;

import com.solsatra.android.PackageUtils.ShadowJNIBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Plays the native host for AdColony: records each event in the host's call list. */
@Implements(className = "com.solsatra.adsmanager.AdColony")
public class ShadowAdColony {
	/**
	 * Robolectric runs this in place of the native method only while the name and parameter types
	 * match the real declaration.
	 */
	@Implementation
	protected static void AdColonyNotifyEvent(int adType, String sdkLocation, int event, int value1, int value2, String value3,
			String adsLocation) {
		// Arguments are recorded in declaration order.
		ShadowJNIBridge.record("AdColonyNotifyEvent", adType, sdkLocation, event, value1, value2, value3, adsLocation);
	}
}
