// Stand-in for the IronSource mediation SDK (an ad service that is not part of this project):
// interstitial, rewarded video and banner ads that fill locally once the SDK is started with an
// app key, calling their listeners on the main looper. The rewarded video loads itself, and again
// after each show. While the app is paused, the ads' callbacks wait for it to resume, as a
// playing ad waits for the game to come back.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.b;
import com.ironsource.mediationsdk.logger.c;
import com.ironsource.mediationsdk.model.k;
import com.ironsource.mediationsdk.sdk.Z;
import com.ironsource.mediationsdk.sdk.g;

import java.util.ArrayList;
import java.util.List;

public final class IronSource {
	/** The SDK was not started with an app key. */
	private static final int ERROR_NOT_STARTED = 1;
	/** There is no loaded ad to show. */
	private static final int ERROR_NO_AD = 2;

	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static final List<Runnable> held = new ArrayList<>();
	private static boolean paused;
	private static String appKey;
	private static boolean consent;
	private static String userId = "";
	private static String dynamicUserId;
	private static String rewardedUser;
	private static g interstitialListener;
	private static Z rewardedVideoListener;
	private static c logListener;
	private static boolean interstitialReady;
	private static boolean rewardedVideoAvailable;

	private IronSource() {
	}

	public static void setConsent(boolean consent) {
		// Here consent only picks the banner's label; the real SDK passes it to its ad networks to
		// decide on personalized ads.
		IronSource.consent = consent;
	}

	public static void setInterstitialListener(g listener) {
		interstitialListener = listener;
	}

	public static void setRewardedVideoListener(Z listener) {
		rewardedVideoListener = listener;
	}

	public static void setLogListener(c listener) {
		logListener = listener;
	}

	public static void setUserId(String userId) {
		IronSource.userId = userId;
	}

	/** The user id that the reward server gets with the next rewarded video. */
	public static void setDynamicUserId(String dynamicUserId) {
		IronSource.dynamicUserId = dynamicUserId;
	}

	/** The user id that the last reward went to the reward server with (null before any). */
	public static String rewardedUser() {
		return rewardedUser;
	}

	/** Starts the SDK; without an app key no ad fills. The rewarded video then loads. */
	public static void init(Activity activity, String appKey) {
		IronSource.appKey = appKey;
		interstitialReady = false;
		rewardedVideoAvailable = false;
		log("init " + (started() ? "with app key " + appKey : "without an app key"));
		loadRewardedVideo();
	}

	public static void onPause(Activity activity) {
		paused = true;
	}

	public static void onResume(Activity activity) {
		paused = false;
		for (Runnable task : held)
			MAIN.post(task);
		held.clear();
	}

	public static void loadInterstitial() {
		post(new Runnable() {
			public void run() {
				if (interstitialListener == null)
					return;
				if (!started()) {
					interstitialListener.onInterstitialAdLoadFailed(new b(ERROR_NOT_STARTED, "IronSource is not started"));
				} else {
					interstitialReady = true;
					interstitialListener.onInterstitialAdReady();
				}
			}
		});
	}

	public static void showInterstitial(String placementName) {
		// The placement name goes unused here, unlike the real SDK, which applies that placement's
		// settings and capping.
		final boolean ready = interstitialReady;
		interstitialReady = false;
		post(new Runnable() {
			public void run() {
				if (interstitialListener == null)
					return;
				if (!ready) {
					interstitialListener.onInterstitialAdShowFailed(new b(ERROR_NO_AD, "No interstitial is loaded"));
					return;
				}
				interstitialListener.onInterstitialAdOpened();
				interstitialListener.onInterstitialAdShowSucceeded();
				interstitialListener.onInterstitialAdClosed();
			}
		});
	}

	public static boolean isRewardedVideoAvailable() {
		return rewardedVideoAvailable;
	}

	/** No placement has a cap here. */
	public static boolean isRewardedVideoPlacementCapped(String placementName) {
		return false;
	}

	/** Plays the video to the end: opened, started, ended, the reward, closed; then loads the next. */
	public static void showRewardedVideo(final String placementName) {
		final boolean available = rewardedVideoAvailable;
		rewardedVideoAvailable = false;
		post(new Runnable() {
			public void run() {
				if (rewardedVideoListener == null)
					return;
				if (!available) {
					rewardedVideoListener.onRewardedVideoAdShowFailed(new b(ERROR_NO_AD, "No rewarded video is loaded"));
					return;
				}
				rewardedVideoListener.onRewardedVideoAvailabilityChanged(false);
				rewardedVideoListener.onRewardedVideoAdOpened();
				rewardedVideoListener.onRewardedVideoAdStarted();
				rewardedVideoListener.onRewardedVideoAdEnded();
				rewardedUser = dynamicUserId != null ? dynamicUserId : userId;
				rewardedVideoListener.onRewardedVideoAdRewarded(new k());
				rewardedVideoListener.onRewardedVideoAdClosed();
				loadRewardedVideo();
			}
		});
	}

	/** No placement has a cap here. */
	public static boolean isBannerPlacementCapped(String placementName) {
		return false;
	}

	public static q createBanner(Activity activity, EBannerSize size) {
		return new q(activity, size);
	}

	public static void loadBanner(final q banner, String placementName) {
		post(new Runnable() {
			public void run() {
				if (!started())
					banner.failed(new b(ERROR_NOT_STARTED, "IronSource is not started"));
				else
					banner.filled(consent ? "Ad" : "Ad (non-personalized)");
			}
		});
	}

	public static void destroyBanner(q banner) {
		banner.destroy();
	}

	private static boolean started() {
		return appKey != null && !appKey.isEmpty();
	}

	private static void loadRewardedVideo() {
		post(new Runnable() {
			public void run() {
				rewardedVideoAvailable = started();
				if (rewardedVideoListener != null)
					rewardedVideoListener.onRewardedVideoAvailabilityChanged(rewardedVideoAvailable);
			}
		});
	}

	private static void log(String message) {
		if (logListener != null)
			logListener.onLog(IronSourceLogger.IronSourceTag.API, message, 0);
	}

	/** Runs a callback later on the main looper, or once the app resumes when it is paused. */
	private static void post(final Runnable task) {
		MAIN.post(new Runnable() {
			public void run() {
				if (paused)
					held.add(task);
				else
					task.run();
			}
		});
	}
}
