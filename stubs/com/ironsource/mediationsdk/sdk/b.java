// Stand-in for the IronSource mediation SDK (an ad service that is not part of this project):
// the banner listener.
package com.ironsource.mediationsdk.sdk;

public interface b {
	void onBannerAdLoaded();

	void onBannerAdLoadFailed(com.ironsource.mediationsdk.logger.b error);

	void onBannerAdClicked();

	void onBannerAdScreenPresented();

	void onBannerAdScreenDismissed();

	void onBannerAdLeftApplication();
}
