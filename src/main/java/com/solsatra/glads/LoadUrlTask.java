/*
 * Loads the given URL unchanged into the WebView held by the AndroidWebView wrapper when run.
 */
package com.solsatra.glads;

final class LoadUrlTask implements Runnable
{
	private AndroidWebView webView;
	private String url;

	LoadUrlTask( AndroidWebView webView, String url )
	{
		this.webView = webView;
		this.url = url;
	}

	public final void run()
	{
		webView.webView.loadUrl( url );
	}
}
