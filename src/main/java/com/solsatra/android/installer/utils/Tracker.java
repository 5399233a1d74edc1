package com.solsatra.android.installer.utils;

import com.solsatra.android.installer.GameInstaller;

import java.util.HashMap;

/**
 * The installer's tracking events that are not tied to a download.
 */
public class Tracker {
	/** Installer status: the device is not supported by the data server. */
	public static final int STATUS_UNSUPPORTED_DEVICE = 5;

	public static void UnsupportedDeviceTracker() {
		// Needs a GameInstaller created first; m_sInstance is null before then.
		GameInstaller.m_sInstance.tracking.trackStatus(STATUS_UNSUPPORTED_DEVICE, new HashMap<String, Object>());
	}
}
