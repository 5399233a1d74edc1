// Stand-in for the IronSource mediation SDK (an ad service that is not part of this project):
// the rewarded video listener.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.b;
import com.ironsource.mediationsdk.model.k;

public interface Z {
	void onRewardedVideoAdOpened();

	void onRewardedVideoAdClosed();

	void onRewardedVideoAvailabilityChanged(boolean available);

	void onRewardedVideoAdStarted();

	void onRewardedVideoAdEnded();

	void onRewardedVideoAdRewarded(k placement);

	void onRewardedVideoAdShowFailed(b error);

	void onRewardedVideoAdClicked(k placement);
}
