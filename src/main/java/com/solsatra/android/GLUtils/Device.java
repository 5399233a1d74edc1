package com.solsatra.android.GLUtils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

/**
 * Device facts for tracking and ads: the advertising id (fetched by AdIdFetcher), the user agent
 * (UserAgentFetcher), ids and the carrier.
 */
public class Device {

	/** Filled by AdIdFetcher: 0 tracking allowed, 1 limited, 2 no Play Services, 4 error, 3 not fetched yet. */
	public static int adTrackingStatus = 3;
	/**
	 * Empty until AdIdFetcher fills it; resetGoogleAdIdStatus empties it again.
	 */
	public static String adId = "";

	public static WebView webView;
	public static String userAgent;

	public static void initGoogleAdId() {
		// Returns at once; the status reads 3 until AdIdFetcher fills it in.
		new AdIdFetcher().start();
	}

	public static void resetGoogleAdIdStatus() {
		// Back to 3, not fetched yet, together with an empty id, so the two never disagree.
		adTrackingStatus = 3;
		adId = "";
	}

	public static int getGoogleAdIdStatus() {
		return adTrackingStatus;
	}

	public static String getGoogleAdId() {
		return adId;
	}

	/** An id for this device and vendor: the platform's ANDROID_ID. */
	public static String getHDIDFV() {
		String id = Settings.Secure.getString(SUtils.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		// Null becomes "", so callers never get null.
		return id == null ? "" : id;
	}

	public static String getSerial() {
		return Build.SERIAL;
	}

	private static TelephonyManager telephony() {
		return (TelephonyManager) SUtils.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** The phone number, or "" where the app may not read it. */
	public static String getLineNumber() {
		try {
			String number = telephony().getLine1Number();
			return number == null ? "" : number;
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getCarrier() {
		return telephony().getNetworkOperatorName();
	}

	public static String getNetworkCountryIso() {
		return telephony().getNetworkCountryIso();
	}

	public static String getSimOperator() {
		return telephony().getSimOperator();
	}
}
