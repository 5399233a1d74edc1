/*
 * Sends a result back to the page by calling GLAdsV2.OnJavaScriptEvaluated with the eval of the
 * result string and the callback id.
 */
package com.solsatra.glads;

import java.util.Locale;

final class JavascriptCallbackTask implements Runnable
{
	private AndroidWebView webView;
	private String result;
	private int callbackId;

	JavascriptCallbackTask( AndroidWebView webView, String result, int callbackId )
	{
		this.webView = webView;
		this.result = result;
		this.callbackId = callbackId;
	}

	public final void run()
	{
		// Locale.US keeps %d in ASCII digits. Example: result "1+1" and id 7 give eval("1+1"), 7.
		webView.webView.loadUrl( String.format( Locale.US, "javascript:GLAdsV2.OnJavaScriptEvaluated(eval(\"%s\"), %d);", result, callbackId ) );
	}
}
