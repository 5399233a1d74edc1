/*
 * Reads the WebView's default user agent into Device, falling back to a fixed string if creating
 * the WebView throws.
 */
package com.solsatra.android.iab.utils;

import android.webkit.WebView;

final class UserAgentFetcher implements Runnable {
	@Override
	public final void run() {
		try {
			Device.webView = new WebView(SUtils.getContext());
			Device.userAgent = Device.webView.getSettings().getUserAgentString();
			Device.webView = null;
		} catch (Exception e) {
			Device.userAgent = "GL_EMU_001";
		}
	}
}
