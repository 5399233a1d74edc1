// Stand-in for the OM SDK (see Omid): the partner and the web view of an HTML ad.
package com.iab.omid.library.gameloft.adsession;

import android.webkit.WebView;

public final class AdSessionContext {
	final Partner partner;
	final WebView webView;

	private AdSessionContext(Partner partner, WebView webView) {
		this.partner = partner;
		this.webView = webView;
	}

	public static AdSessionContext createHtmlAdSessionContext(Partner partner, WebView webView, String customReferenceData) {
		if (partner == null || webView == null)
			throw new IllegalArgumentException("Partner and WebView are required");
		return new AdSessionContext(partner, webView);
	}
}
