// Stand-in for the IronSource mediation SDK (an ad service that is not part of this project):
// the interstitial listener.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.b;

public interface g {
	void onInterstitialAdReady();

	void onInterstitialAdLoadFailed(b error);

	void onInterstitialAdOpened();

	void onInterstitialAdClosed();

	void onInterstitialAdShowSucceeded();

	void onInterstitialAdShowFailed(b error);

	void onInterstitialAdClicked();
}
