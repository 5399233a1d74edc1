// Stand-in for the OM SDK (see Omid): who owns the impression and the video events.
package com.iab.omid.library.gameloft.adsession;

public final class AdSessionConfiguration {
	final Owner impressionOwner;

	private AdSessionConfiguration(Owner impressionOwner) {
		this.impressionOwner = impressionOwner;
	}

	public static AdSessionConfiguration createAdSessionConfiguration(Owner impressionOwner, Owner videoEventsOwner, boolean isolateVerificationScripts) {
		if (impressionOwner == null)
			throw new IllegalArgumentException("Impression owner is null");
		return new AdSessionConfiguration(impressionOwner);
	}
}
