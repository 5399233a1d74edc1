// Stand-in for the MoPub SDK (an ad service that is not part of this project): rewarded videos
// that fill locally once the SDK is started, calling the listener on the main looper. Shown, a
// video starts, completes (the reward server gets the request's customer id) and closes.
package com.mopub.mobileads;

import android.app.Activity;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class MoPubRewardedVideoManager {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	/** The customer id of each loaded video, by ad unit id. */
	private static final Map<String, String> loaded = new HashMap<>();
	private static Activity activity;
	private static String rewardedCustomer;
	private static MoPubRewardedVideoListener listener;

	private MoPubRewardedVideoManager() {
	}

	/** Starts the SDK; test devices and child-directed users get the same local fill. */
	public static void init(Activity activity, boolean testing, boolean childDirected) {
		MoPubRewardedVideoManager.activity = activity;
		loaded.clear();
	}

	public static void setVideoListener(MoPubRewardedVideoListener listener) {
		MoPubRewardedVideoManager.listener = listener;
	}

	public static boolean hasVideo(String adUnitId) {
		return loaded.containsKey(adUnitId);
	}

	public static void loadVideo(final String adUnitId, final RequestParameters parameters) {
		MAIN.post(new Runnable() {
			public void run() {
				if (activity == null) {
					listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
				} else if (adUnitId == null || adUnitId.isEmpty()) {
					listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.VIDEO_NOT_AVAILABLE);
				} else {
					loaded.put(adUnitId, parameters.customerId);
					listener.onRewardedVideoLoadSuccess(adUnitId);
				}
			}
		});
	}

	public static void showVideo(final String adUnitId) {
		final boolean available = loaded.containsKey(adUnitId);
		final String customerId = loaded.remove(adUnitId);
		MAIN.post(new Runnable() {
			public void run() {
				if (!available) {
					listener.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.VIDEO_NOT_AVAILABLE);
					return;
				}
				listener.onRewardedVideoStarted(adUnitId);
				rewardedCustomer = customerId;
				listener.onRewardedVideoCompleted(Collections.singleton(adUnitId), new MoPubReward());
				listener.onRewardedVideoClosed(adUnitId);
			}
		});
	}

	/** The customer id that the last reward went to the reward server with (null before any). */
	public static String rewardedCustomer() {
		return rewardedCustomer;
	}

	/** What a load asks for; only the customer id, for the reward server, is used here. */
	public static final class RequestParameters {
		final String customerId;

		public RequestParameters(String keywords, Location location, String customerId) {
			this.customerId = customerId;
		}
	}
}
