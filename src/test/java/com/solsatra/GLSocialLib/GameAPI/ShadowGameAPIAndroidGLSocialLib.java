package com.solsatra.GLSocialLib.GameAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Plays the native host of the Play Games library: records each answer that reaches it. */
@Implements(GameAPIAndroidGLSocialLib.class)
public class ShadowGameAPIAndroidGLSocialLib {
	/**
	 * Static, so it outlives each test. Clear it before a test reads it, or answers from earlier
	 * tests stay in the list.
	 */
	public static final List<String> calls = new ArrayList<>();

	@Implementation
	protected static void nativeGameAPIComplete() {
		calls.add("Complete");
	}

	@Implementation
	protected static void nativeGameAPICompleteWithData(String buff, boolean shouldCache, byte[] data) {
		// The data is recorded as text so that entries compare by content, not by array identity.
		// A null array stays null.
		calls.add("CompleteWithData" + Arrays.asList(buff, shouldCache, data == null ? null : new String(data)));
	}

	@Implementation
	protected static void nativeGameAPIDidNotComplete(String error) {
		calls.add("DidNotComplete[" + error + "]");
	}

	@Implementation
	protected static void nativeGameAPISetCanceled() {
		calls.add("SetCanceled");
	}

	@Implementation
	protected static void nativeGameAPINotifyAuthChanges(boolean isConnected, String errorDescrip) {
		calls.add("NotifyAuthChanges[" + isConnected + ", " + errorDescrip + "]");
	}
}
