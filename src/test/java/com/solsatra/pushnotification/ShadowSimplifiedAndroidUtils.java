package com.solsatra.pushnotification;

import com.solsatra.android.PackageUtils.ShadowJNIBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Plays the native host for the push natives: records each call with ShadowJNIBridge's. */
@Implements(SimplifiedAndroidUtils.class)
public class ShadowSimplifiedAndroidUtils {

	/**
	 * Recording into ShadowJNIBridge's list keeps push calls in order with the bridge's other
	 * recorded calls.
	 */
	@Implementation
	protected static void nativeSendRegistrationData(String registrationId) {
		ShadowJNIBridge.record("nativeSendRegistrationData", registrationId);
	}

	@Implementation
	protected static void nativeSendPNData(String data) {
		ShadowJNIBridge.record("nativeSendPNData", data);
	}

	@Implementation
	protected static void nativeSendPNDataToTracking(int type, String data) {
		ShadowJNIBridge.record("nativeSendPNDataToTracking", type, data);
	}

	@Implementation
	protected static void nativeResetPNDataTracking() {
		ShadowJNIBridge.record("nativeResetPNDataTracking");
	}
}
