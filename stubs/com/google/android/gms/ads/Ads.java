// Stand-in for Google Mobile Ads (an ad service that is not part of this project): the shared
// fill of the stand-in ads. Every ad fills locally and answers on the main looper.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class Ads {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private Ads() {
	}

	/** Answers a load later on the main looper: a fill, or an invalid request without an ad unit. */
	static void fill(final String adUnitId, final AdListener listener, final Runnable filled) {
		MAIN.post(new Runnable() {
			public void run() {
				if (adUnitId == null || adUnitId.isEmpty()) {
					if (listener != null)
						listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
				} else {
					filled.run();
				}
			}
		});
	}

	static void post(Runnable task) {
		MAIN.post(task);
	}
}
