// Stand-in for the AdColony SDK (an ad service that is not part of this project): the listener
// of a full-screen ad request.
package com.adcolony.sdk;

public abstract class w {
	public abstract void onRequestFilled(v ad);

	public void onRequestNotFilled(D zone) {
	}

	public void onOpened(v ad) {
	}

	public void onClosed(v ad) {
	}

	public void onClicked(v ad) {
	}

	public void onExpiring(v ad) {
	}
}
