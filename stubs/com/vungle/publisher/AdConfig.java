// Stand-in for the Vungle SDK (an ad service that is not part of this project): the settings
// of an ad play.
package com.vungle.publisher;

public class AdConfig {
	String incentivizedUserId;

	/** The user id that the reward server gets for a rewarded ad. */
	public void setIncentivizedUserId(String userId) {
		incentivizedUserId = userId;
	}
}
