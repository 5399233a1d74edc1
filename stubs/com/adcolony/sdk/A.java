// Stand-in for the AdColony SDK (an ad service that is not part of this project): a reward,
// granted (a) or refused by the reward server.
package com.adcolony.sdk;

public class A {
	private final boolean success;

	A(boolean success) {
		this.success = success;
	}

	public boolean a() {
		return success;
	}
}
