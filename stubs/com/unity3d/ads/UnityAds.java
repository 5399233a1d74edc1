// Stand-in for the Unity Ads SDK (an ad service that is not part of this project): once started
// with a game id, every placement is ready with a local fill. Shown, an ad starts and plays to
// the end on the main looper; the reward server gets the committed player server id.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.metadata.MetaData;

public final class UnityAds {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static String gameId;
	private static IUnityAdsListener listener;
	private static String showing;
	private static String rewardedUser;

	public enum FinishState {
		ERROR, SKIPPED, COMPLETED
	}

	public enum PlacementState {
		READY, NOT_AVAILABLE
	}

	public enum UnityAdsError {
		INITIALIZE_FAILED, SHOW_ERROR
	}

	private UnityAds() {
	}

	public static String getVersion() {
		// A fixed label here; the real SDK gives its version number.
		return "stand-in";
	}

	/** Only changes how much the SDK logs. */
	public static void setDebugMode(boolean debugMode) {
	}

	/** Starts the SDK; test mode serves the same local fill. Without a game id it reports an error. */
	public static void initialize(Activity activity, final String gameId, final IUnityAdsListener listener, boolean testMode) {
		UnityAds.listener = listener;
		UnityAds.gameId = gameId;
		showing = null;
		MAIN.post(new Runnable() {
			public void run() {
				if (gameId == null || gameId.isEmpty())
					listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "No game id");
			}
		});
	}

	/** True after a start with a game id, for any placement but the one that is showing. */
	public static boolean isReady(String placementId) {
		return gameId != null && !gameId.isEmpty() && placementId != null && !placementId.isEmpty()
				&& !placementId.equals(showing);
	}

	public static void show(Activity activity, final String placementId) {
		if (!isReady(placementId)) {
			MAIN.post(new Runnable() {
				public void run() {
					listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
				}
			});
			return;
		}
		showing = placementId;
		MAIN.post(new Runnable() {
			public void run() {
				listener.onUnityAdsStart(placementId);
				showing = null;
				rewardedUser = (String) MetaData.committed("player.server_id");
				// Always COMPLETED here; the real SDK also reports SKIPPED and ERROR.
				listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
			}
		});
	}

	/** The player server id that the last finished ad went to the reward server with. */
	public static String rewardedUser() {
		return rewardedUser;
	}
}
