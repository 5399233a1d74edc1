package com.solsatra.adsmanager;

import com.solsatra.android.PackageUtils.ShadowJNIBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Plays the native host for MoPub: records each event in the host's call list. */
@Implements(className = "com.solsatra.adsmanager.MoPubAdaptor")
public class ShadowMoPubAdaptor {
	/**
	 * Must keep the real native signature, or Robolectric does not use this method.
	 */
	@Implementation
	protected static void MoPubNotifyEvent(int adsType, int event, int errorCode, String adsID, String data) {
		// Arguments are recorded in declaration order, which MoPubTest's helper reproduces.
		ShadowJNIBridge.record("MoPubNotifyEvent", adsType, event, errorCode, adsID, data);
	}
}
