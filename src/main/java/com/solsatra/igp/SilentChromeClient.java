/*
 * Chrome client that consumes every JavaScript console message by returning true; it ignores the
 * activity argument.
 */
package com.solsatra.igp;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

final class SilentChromeClient extends WebChromeClient {
	SilentChromeClient(IGPFreemiumActivity activity) {}
	
	@Override
	public final boolean onConsoleMessage(ConsoleMessage cons) { return true; }
}
