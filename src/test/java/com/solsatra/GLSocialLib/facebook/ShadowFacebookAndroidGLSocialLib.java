package com.solsatra.GLSocialLib.facebook;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Plays the native host of the Facebook library: records each answer that reaches it. */
@Implements(FacebookAndroidGLSocialLib.class)
public class ShadowFacebookAndroidGLSocialLib {
	/**
	 * Static across tests; FacebookTest clears it in startApp. Each native answer becomes one
	 * string, in the order received.
	 */
	public static final List<String> calls = new ArrayList<>();

	@Implementation
	protected static void nativeOnFBDialogDidComplete() {
		calls.add("DialogDidComplete");
	}

	@Implementation
	protected static void nativeOnFBDialogDidNotComplete() {
		calls.add("DialogDidNotComplete");
	}

	@Implementation
	protected static void nativeOnFBDataLoad(String data) {
		calls.add("DataLoad[" + data + "]");
	}

	@Implementation
	protected static void nativeOnFBFailWithError(String error) {
		calls.add("FailWithError[" + error + "]");
	}
}
