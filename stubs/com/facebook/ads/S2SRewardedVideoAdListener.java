// Stand-in for Facebook Audience Network (an ad service that is not part of this project):
// the reward server's answer on a rewarded video.
package com.facebook.ads;

public interface S2SRewardedVideoAdListener extends RewardedVideoAdListener {
	void onRewardServerFailed();

	void onRewardServerSuccess();
}
