package com.solsatra.adsmanager;

import com.solsatra.android.PackageUtils.ShadowJNIBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Plays the native host for Audience Network: records each event in the host's call list. */
@Implements(className = "com.solsatra.adsmanager.FAN")
public class ShadowFAN {
	/**
	 * Replaces the native method only while the signature matches the real declaration.
	 */
	@Implementation
	protected static void FanNotifyEvent(int adType, int eventType, int errorCode, String sdkLocation) {
		ShadowJNIBridge.record("FanNotifyEvent", adType, eventType, errorCode, sdkLocation);
	}

	/**
	 * Recorded as "FAN.ReportInternalError" so it cannot be confused with the same method of other
	 * SDKs.
	 */
	@Implementation
	protected static void ReportInternalError(int adType, int errorCode) {
		ShadowJNIBridge.record("FAN.ReportInternalError", adType, errorCode);
	}
}
