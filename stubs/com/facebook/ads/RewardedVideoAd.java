// Stand-in for Facebook Audience Network (an ad service that is not part of this project):
// a rewarded video that fills locally; shown, it logs its impression, plays to the end, asks
// the reward server (which grants a reward to a named user only) and closes, on the main looper.
package com.facebook.ads;

import android.content.Context;

/**
 * Reward success here needs only a non-empty user id, not a server check.
 */
public class RewardedVideoAd extends FilledAd {
	private RewardData rewardData;

	public RewardedVideoAd(Context context, String placementId) {
		super(placementId);
	}

	public void setAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public void setRewardData(RewardData rewardData) {
		this.rewardData = rewardData;
	}

	public boolean show() {
		return play(new Runnable() {
			public void run() {
				RewardedVideoAdListener shown = (RewardedVideoAdListener) listener;
				shown.onLoggingImpression(RewardedVideoAd.this);
				shown.onRewardedVideoCompleted();
				if (shown instanceof S2SRewardedVideoAdListener) {
					S2SRewardedVideoAdListener server = (S2SRewardedVideoAdListener) shown;
					if (rewardData != null && rewardData.userId != null && !rewardData.userId.isEmpty())
						server.onRewardServerSuccess();
					else
						server.onRewardServerFailed();
				}
				shown.onRewardedVideoClosed();
			}
		});
	}
}
