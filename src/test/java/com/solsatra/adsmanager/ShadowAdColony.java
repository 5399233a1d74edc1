package com.solsatra.adsmanager;

import com.solsatra.android.PackageUtils.ShadowJNIBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Plays the native host for AdColony: records each event in the host's call list. */
@Implements(className = "com.solsatra.adsmanager.AdColony")
public class ShadowAdColony {
	@Implementation
	protected static void AdColonyNotifyEvent(int l, String s, int i, int j, int k, String s1, String s2) {
		ShadowJNIBridge.record("AdColonyNotifyEvent", l, s, i, j, k, s1, s2);
	}
}
