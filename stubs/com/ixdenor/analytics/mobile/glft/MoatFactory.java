// Stand-in for the Moat analytics SDK (see MoatOptions): makes the trackers of web ads.
package com.ixdenor.analytics.mobile.glft;

import android.webkit.WebView;

public class MoatFactory {
	public static MoatFactory create() {
		return new MoatFactory();
	}

	public WebAdTracker createWebAdTracker(WebView webView) {
		if (webView == null)
			throw new IllegalArgumentException("WebView is null");
		return new WebAdTracker(webView);
	}
}
