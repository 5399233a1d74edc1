// Stand-in for the OM SDK (see Omid): the events that a native impression owner reports.
package com.iab.omid.library.gameloft.adsession;

public final class AdEvents {
	private final AdSession session;

	private AdEvents(AdSession session) {
		this.session = session;
	}

	public static AdEvents createAdEvents(AdSession session) {
		if (session == null)
			throw new IllegalArgumentException("AdSession is null");
		return new AdEvents(session);
	}

	public void impressionOccurred() {
		if (session.configuration.impressionOwner != Owner.NATIVE)
			throw new IllegalStateException("Impression is not owned by native");
		if (!session.started || session.finished)
			throw new IllegalStateException("AdSession is not running");
	}
}
