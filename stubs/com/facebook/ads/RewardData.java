// Stand-in for Facebook Audience Network (an ad service that is not part of this project):
// what the reward server is told: the user and the reward.
package com.facebook.ads;

public class RewardData {
	final String userId;
	final String currency;

	public RewardData(String userId, String currency) {
		this.userId = userId;
		this.currency = currency;
	}
}
