// Stand-in for the AdColony SDK (an ad service that is not part of this project): a zone, with
// its status (a, 0 when it can serve ads) and validity (b).
package com.adcolony.sdk;

public class D {
	private final boolean valid;

	D(boolean valid) {
		this.valid = valid;
	}

	public int a() {
		return valid ? 0 : 1;
	}

	public boolean b() {
		return valid;
	}
}
