/*
 * Builds tracking URLs and starts tracking work on background threads. init must run before
 * buildURL: it fills hdidfv, device and firmware, and String.replace throws NullPointerException
 * on a null replacement. buildURL reads the default locale and ad-id status again on each call and
 * fills every #...# placeholder in the given URL. A flag bitmask is shared across threads through
 * the synchronized setFlag, testFlags and clearFlags. onLaunchGame and SendInstallReferrer each
 * start a new thread per call and return at once.
 */
package com.solsatra.android.GLUtils;

import android.os.Build;

import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

public class Tracking {
	final static ReentrantLock lock = new ReentrantLock();

	static int delayMs = 1500;

	static String urlTemplate = "https://igp.tracking.example/redir/hdloading.php?game=#GAME#&country=#COUNTRY#&lg=#LANG#&ver=#IGP_VERSION#&device=#DEVICE#&f=#FIRMWARE#&hdidfv=#HDIDFV#&g_ver=#VERSION#&line_number=#LINE_NUMBER#&google_adid=#GOOGLE_ADID#&google_optout=#GOOGLE_OPTOUT#";
	static String product = "MVHM";
	static String version = "1.17.32";

	private static String language;
	private static String country;
	private static String hdidfv;
	private static String device;
	private static String firmware;
	private static String igpVersion = "2.1";

	private static int flags = 0;

	public static void SendInstallReferrer() {
		InstallReferrerTask installReferrer = new InstallReferrerTask();
		Thread thread = new Thread(installReferrer);
		thread.start();
	}

	static String buildURL(String url) {
		Locale locale = Locale.getDefault();
		language = locale.getLanguage();
		country = locale.getCountry();
		int optOut = Device.getGoogleAdIdStatus();
		// any non-zero status is reported as opted out
		optOut = optOut != 0 ? 1 : optOut;
		String optOutText = Integer.toString(optOut);

		// Every space is removed last, so a device "Acme_Tab 10" becomes "Acme_Tab10";
		// #LINE_NUMBER# is always left empty.
		return url.replace("#GAME#", product).replace("#COUNTRY#", country)
				.replace("#LANG#", language).replace("#VERSION#", version)
				.replace("#DEVICE#", device).replace("#FIRMWARE#", firmware)
				.replace("#HDIDFV#", hdidfv)
				.replace("#IGP_VERSION#", igpVersion)
				.replace("#LINE_NUMBER#", "")
				.replace("#GOOGLE_ADID#", Device.getGoogleAdId())
				.replace("#GOOGLE_OPTOUT#", optOutText).replace(" ", "");
	}

	static synchronized void clearFlags() {
		flags = 0;
	}

	public static void init() {
		hdidfv = Device.getHDIDFV();
		device = Build.MANUFACTURER + "_" + Build.MODEL;
		firmware = Build.VERSION.RELEASE;
		Device.getLineNumber();
		Device.initGoogleAdId();
	}

	public static void onLaunchGame() {
		onLaunchGame(2);
	}

	public static void onLaunchGame(int flags) {
		onLaunchGame(flags, "");
	}

	public static void onLaunchGame(int flags, String param) {
		try {
			// An exception from creating the tracker or starting its thread is swallowed, so
			// callers never see a failure.
			ReferrerTracker tracker = new ReferrerTracker(param, flags);
			Thread thread = new Thread(tracker);
			thread.start();
		} catch (Exception e) {
		}
	}

	public static synchronized void setFlag(int flag) {
		flags |= flag;
	}

	public static synchronized boolean testFlags(int flag) {
		// True only when every bit of flag is set: with flags 17, testing 1 or 16 gives true and
		// testing 3 gives false.
		return (flags & flag) == flag;
	}

	/**
	 * The template's host is a placeholder: the setting "tracking.server" (a system property, such
	 * as http://127.0.0.1:8080) puts another server in its place, as runs and tests do.
	 */
	static {
		String server = System.getProperty("tracking.server");
		if (server != null)
			urlTemplate = urlTemplate.replace("https://igp.tracking.example", server);
	}
}
