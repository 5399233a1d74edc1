// Stand-in for the AVID SDK (see AvidManager): a running ad session; i() ends it.
package com.aldevio.avid.library.solsatra.session.internal;

import com.aldevio.avid.library.solsatra.AvidManager;

public class InternalAvidAdSession {
	private final String id;
	private final boolean video;

	public InternalAvidAdSession(String id, boolean video) {
		this.id = id;
		this.video = video;
		AvidManager.registerAdSession(this);
	}

	public String getId() {
		return id;
	}

	public void i() {
		AvidManager.unregisterAdSession(this);
	}
}
