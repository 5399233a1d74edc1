package com.solsatra.adsmanager;

import com.solsatra.android.PackageUtils.ShadowJNIBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Plays the native host for Vungle: records each event in the host's call list. */
@Implements(className = "com.solsatra.adsmanager.VungleAds")
public class ShadowVungleAds {
	/**
	 * Used in place of the native method only while the name and parameter types match the real
	 * one.
	 */
	@Implementation
	protected static void VungleNotifyEvent(int adType, String sdkLocation, int event, int value1, int value2, String value3,
			String adsLocation) {
		// Arguments are recorded in declaration order, as VungleTest's helper builds them.
		ShadowJNIBridge.record("VungleNotifyEvent", adType, sdkLocation, event, value1, value2, value3, adsLocation);
	}
}
