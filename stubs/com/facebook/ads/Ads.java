// Stand-in for Facebook Audience Network (an ad service that is not part of this project):
// the shared fill of the stand-in ads. Every ad fills locally and answers on the main looper.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.internal.util.AdInternalSettings;

final class Ads {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private Ads() {
	}

	/** Answers a load later on the main looper: a fill, or no fill for an empty placement id. */
	static void fill(final Ad ad, final Listening listening, final Runnable filled) {
		MAIN.post(new Runnable() {
			public void run() {
				AdListener listener = listening.listener();
				if (listener == null)
					return; // destroyed
				String placementId = ad.getPlacementId();
				if (placementId == null || placementId.isEmpty()) {
					listener.onError(ad, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
				} else {
					filled.run();
					listener.onAdLoaded(ad);
				}
			}
		});
	}

	static void post(Runnable task) {
		MAIN.post(task);
	}

	/** The label of a stand-in ad. */
	static String label(String placementId) {
		return (AdInternalSettings.isTestMode() ? "Test ad " : "Ad ") + placementId;
	}

	/** The listener that an ad has now (null once destroyed). */
	interface Listening {
		AdListener listener();
	}
}
