// Stand-in for the Moat analytics SDK (see MoatOptions): what stands in when it can't start.
package com.ixdenor.analytics.mobile.glft;

import android.app.Application;

class NoOp {
	static class NoOpMoatAnalytics extends MoatAnalytics {
		@Override
		public void start(Application application) {
		}

		@Override
		public void start(MoatOptions options, Application application) {
		}

		@Override
		public void prepareNativeDisplayTracking(String adId) {
		}
	}
}
