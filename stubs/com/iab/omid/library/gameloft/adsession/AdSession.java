// Stand-in for the OM SDK (see Omid): one measured ad, from start to finish, on its view.
package com.iab.omid.library.gameloft.adsession;

import android.view.View;

import com.iab.omid.library.gameloft.Omid;

public final class AdSession {
	final AdSessionConfiguration configuration;
	View adView;
	boolean started;
	boolean finished;

	private AdSession(AdSessionConfiguration configuration) {
		this.configuration = configuration;
	}

	public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
		if (!Omid.isActive())
			throw new IllegalStateException("Method called before OM SDK activation");
		if (configuration == null || context == null)
			throw new IllegalArgumentException("Configuration and context are required");
		return new AdSession(configuration);
	}

	public void registerAdView(View view) {
		if (!finished)
			adView = view;
	}

	public void start() {
		if (!finished)
			started = true;
	}

	public void finish() {
		finished = true;
		adView = null;
	}
}
