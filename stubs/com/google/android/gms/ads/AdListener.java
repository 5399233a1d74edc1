// Stand-in for Google Mobile Ads (an ad service that is not part of this project): the ad
// callbacks, each a no-op that the project's listeners override.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdLeftApplication() {
	}

	public void onAdClosed() {
	}
}
