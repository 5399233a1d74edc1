// Stand-in for the AdColony SDK (an ad service that is not part of this project): full-screen
// ads that fill locally in the zones the SDK was configured with, calling their listeners on the
// main looper. The reward server grants a reward to a named user only.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class AdColony {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static final Set<String> zones = new HashSet<>();
	private static String appId;
	private static String userId;
	private static String rewardedUser;
	private static B rewardListener;

	private AdColony() {
	}

	/**
	 * Starts the SDK for an app, its user and its zones; false, and the SDK left unconfigured,
	 * without an activity or an app id. The user's age is metadata for targeting, which a local
	 * fill does not use.
	 */
	public static boolean configure(Activity activity, String appId, String userId, int userAge, String... zoneIds) {
		boolean configured = activity != null && appId != null && !appId.isEmpty();
		AdColony.appId = configured ? appId : null;
		AdColony.userId = userId;
		zones.clear();
		zones.addAll(Arrays.asList(zoneIds));
		return configured;
	}

	/** The zone, valid when it was configured; null before the SDK is configured. */
	public static D getZone(String zoneId) {
		return appId == null ? null : new D(zones.contains(zoneId));
	}

	public static boolean requestInterstitial(final String zoneId, final w listener) {
		if (appId == null)
			return false;
		post(new Runnable() {
			public void run() {
				D zone = getZone(zoneId);
				if (zone.b())
					listener.onRequestFilled(new v(listener));
				else
					listener.onRequestNotFilled(zone);
			}
		});
		return true;
	}

	public static void setRewardListener(B listener) {
		rewardListener = listener;
	}

	/** The user that the last reward went to the reward server for (null before any). */
	public static String rewardedUser() {
		return rewardedUser;
	}

	static void reward() {
		rewardedUser = userId;
		if (rewardListener != null)
			rewardListener.onReward(new A(userId != null && !userId.isEmpty()));
	}

	static void post(Runnable task) {
		MAIN.post(task);
	}
}
