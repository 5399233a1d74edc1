package com.solsatra.adsmanager;

import com.solsatra.android.PackageUtils.ShadowJNIBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Plays the native host for AdMob: records each event in the host's call list. */
@Implements(className = "com.solsatra.adsmanager.AdMob")
public class ShadowAdMob {
	/**
	 * Stands in for the native method, so the name and parameter types must match the real one.
	 */
	@Implementation
	protected static void AdMobNotifyEvent(int adType, int adEvent, int code, String message) {
		ShadowJNIBridge.record("AdMobNotifyEvent", adType, adEvent, code, message);
	}

	/**
	 * The "AdMob." prefix keeps this apart from the other SDKs' ReportInternalError in the shared
	 * call list.
	 */
	@Implementation
	protected static void ReportInternalError(int adType, int code) {
		ShadowJNIBridge.record("AdMob.ReportInternalError", adType, code);
	}
}
