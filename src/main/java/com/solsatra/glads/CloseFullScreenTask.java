/*
 * Runnable that calls CloseFullScreen on the given AndroidWebView when run.
 */
package com.solsatra.glads;

final class CloseFullScreenTask implements Runnable
{
	private AndroidWebView webView;

	CloseFullScreenTask( AndroidWebView webView )
	{
		this.webView = webView;
	}

	public final void run()
	{
		webView.CloseFullScreen();
	}
}
