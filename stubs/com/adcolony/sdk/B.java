// Stand-in for the AdColony SDK (an ad service that is not part of this project): the reward
// listener.
package com.adcolony.sdk;

public interface B {
	void onReward(A reward);
}
