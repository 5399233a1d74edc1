/*
 * Keeps static user credentials and the last error code, mapping that code to a string resource
 * via the errors table, with a transaction-failed fallback.
 */
package com.solsatra.android.iab.utils;

import com.solsatra.android.ANMP.GloftMVHM.R;

public final class XPlayer {
	public static String extraData;
	private static int lastErrorCode = 0;
	private static Error[] errors = {};
	public static String userName;
	public static String userPassword;
	private static String sessionId;
	private static String sessionKey;
	private static String sessionSecret;

	static {
		extraData = "";
	}

	/**
	 * Pairs an error code with the string resource id shown for it.
	 */
	public static class Error {
		private int code;
		private int messageId;
	}

	public static HTTP getWHTTP() {
		return null;
	}

	public static Device getDevice() {
		return null;
	}

	/**
	 * Only records the code; getLastErrorMessageId and getLastErrorCode read it later.
	 */
	public static void setLastErrorMessage(int errorCode) {
		lastErrorCode = errorCode;
	}

	public static String getLastErrorMessage() {
		return "";
	}

	public static int getLastErrorMessageId() {
		// Linear scan where the first entry with a matching code wins, so later duplicates are
		// ignored.
		for (int i = 0; i < errors.length; i++) {
			if (lastErrorCode == errors[i].code)
				return errors[i].messageId;
		}
		return R.string.IAB_TRANSACTION_FAILED;
	}

	public static int getLastErrorCode() {
		return lastErrorCode;
	}

	public static String getLastErrorCodeString() {
		return "ERROR";
	}

	public static String getUMPMO1() {
		return "ERROR";
	}

	public static String getUMPMO2() {
		return "ERROR";
	}

	/**
	 * Stores only the name, leaving any earlier password as it was.
	 */
	public static void setGGIUID(String ggiuid, String name) {
		userName = name;
	}

	public static void setGGIUID(String ggiuid, String name,
			String password) {
		userName = name;
		userPassword = password;
	}

	public static void setUserCreds(String name, String password) {
		userName = name;
		userPassword = password;
	}
}
