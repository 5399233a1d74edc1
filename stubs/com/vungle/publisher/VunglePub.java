// Stand-in for the Vungle SDK (an ad service that is not part of this project): once started
// with an app id, the placements it was started with fill locally, calling the listeners on the
// main looper. A played ad starts and ends as a successful view; the reward server gets the
// incentivized user id of its ad config. While the app is paused, the callbacks wait for it to
// resume, as a playing ad waits for the game to come back.
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class VunglePub {
	/**
	 * A fixed text, not the SDK's real version.
	 */
	public static final String VERSION = "stand-in";
	private static final VunglePub instance = new VunglePub();

	private final Handler main = new Handler(Looper.getMainLooper());
	private final List<Runnable> held = new ArrayList<>();
	private final Set<String> placements = new HashSet<>();
	private final Set<String> loaded = new HashSet<>();
	private final AdConfig globalAdConfig = new AdConfig();
	private VungleAdEventListener[] listeners = {};
	private boolean started;
	private boolean paused;
	private String rewardedUser;

	private VunglePub() {
	}

	public static VunglePub getInstance() {
		return instance;
	}

	/** Starts the SDK for an app and its placements; without an app id it fails. */
	public boolean init(Context context, final String appId, String[] placementIds, final VungleInitListener listener) {
		started = false;
		loaded.clear();
		placements.clear();
		placements.addAll(Arrays.asList(placementIds));
		post(new Runnable() {
			public void run() {
				started = appId != null && !appId.isEmpty();
				if (started)
					listener.onSuccess();
				else
					listener.onFailure(new IllegalArgumentException("No app id"));
			}
		});
		return true;
	}

	public void clearAndSetEventListeners(VungleAdEventListener... listeners) {
		this.listeners = listeners;
	}

	public boolean isAdPlayable(String placementId) {
		return loaded.contains(placementId);
	}

	/** Fills a placement that the SDK was started with; any other is not available. */
	public void loadAd(final String placementId) {
		post(new Runnable() {
			public void run() {
				boolean available = started && placements.contains(placementId);
				if (available)
					loaded.add(placementId);
				for (VungleAdEventListener listener : listeners)
					listener.onAdAvailabilityUpdate(placementId, available);
			}
		});
	}

	/** Plays a loaded ad once, with the global ad config when none is given. */
	public void playAd(final String placementId, AdConfig config) {
		final boolean playable = loaded.remove(placementId);
		final String userId = (config != null ? config : globalAdConfig).incentivizedUserId;
		post(new Runnable() {
			public void run() {
				for (VungleAdEventListener listener : listeners) {
					if (!playable) {
						listener.onUnableToPlayAd(placementId, "No ad is loaded");
						continue;
					}
					listener.onAdStart(placementId);
					rewardedUser = userId;
					// Every play ends as a full view with no click, whereas the Vungle SDK reports
					// whether the user watched and clicked.
					listener.onAdEnd(placementId, true, false);
				}
			}
		});
	}

	public AdConfig getGlobalAdConfig() {
		return globalAdConfig;
	}

	/** The incentivized user id that the last played ad went to the reward server with. */
	public String rewardedUser() {
		return rewardedUser;
	}

	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
		for (Runnable task : held)
			main.post(task);
		held.clear();
	}

	/** Runs a callback later on the main looper, or once the app resumes when it is paused. */
	private void post(final Runnable task) {
		main.post(new Runnable() {
			public void run() {
				if (paused)
					held.add(task);
				else
					task.run();
			}
		});
	}
}
