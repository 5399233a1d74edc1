/*
 * Loads an HTML string into the wrapped WebView as UTF-8 text/html, resolving relative links
 * against baseUrl; the history URL is null.
 */
package com.solsatra.glads;

final class LoadDataTask implements Runnable
{
	private AndroidWebView webView;
	private String baseUrl;
	private String data;

	LoadDataTask( AndroidWebView webView, String baseUrl, String data )
	{
		this.webView = webView;
		this.baseUrl = baseUrl;
		this.data = data;
	}

	public final void run()
	{
		webView.webView.loadDataWithBaseURL( baseUrl, data, "text/html", "UTF-8", null );
	}
}
