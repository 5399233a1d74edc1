// Stand-in for the Moat analytics SDK (see MoatOptions): it keeps the application it was started
// with and reports nothing.
package com.ixdenor.analytics.mobile.glft;

import android.app.Application;

class DefaultMoatAnalytics extends MoatAnalytics {
	static Application application;

	@Override
	public void start(Application application) {
		start(new MoatOptions(), application);
	}

	@Override
	public void start(MoatOptions options, Application application) {
		DefaultMoatAnalytics.application = application;
	}

	@Override
	public void prepareNativeDisplayTracking(String adId) {
	}
}
