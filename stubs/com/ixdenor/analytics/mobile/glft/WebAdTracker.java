// Stand-in for the Moat analytics SDK (see MoatOptions): tracks one web ad from start to stop,
// reporting nothing.
package com.ixdenor.analytics.mobile.glft;

import android.app.Activity;
import android.webkit.WebView;

public class WebAdTracker {
	final WebView webView;
	Activity activity;
	boolean tracking;

	WebAdTracker(WebView webView) {
		this.webView = webView;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void startTracking() {
		tracking = true;
	}

	public void stopTracking() {
		tracking = false;
	}
}
