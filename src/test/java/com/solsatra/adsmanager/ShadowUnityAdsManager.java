package com.solsatra.adsmanager;

import com.solsatra.android.PackageUtils.ShadowJNIBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Plays the native host for Unity Ads: records each event in the host's call list. */
@Implements(className = "com.solsatra.adsmanager.UnityAdsManager")
public class ShadowUnityAdsManager {
	/**
	 * Replaces the native method, so the parameter types must stay those of the real declaration.
	 */
	@Implementation
	protected static void UnityAdsNotifyEvent(int type, int evt, int extra, int extra1, String sdkLocation, String adsLocation) {
		ShadowJNIBridge.record("UnityAdsNotifyEvent", type, evt, extra, extra1, sdkLocation, adsLocation);
	}

	@Implementation
	protected static void ReportInternalError(int type, int errorCode) {
		// The "UnityAds." prefix is what UnityAdsTest matches in the call list.
		ShadowJNIBridge.record("UnityAds.ReportInternalError", type, errorCode);
	}
}
