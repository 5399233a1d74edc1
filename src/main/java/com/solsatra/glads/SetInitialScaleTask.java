/*
 * Sets the wrapped WebView's initial zoom in percent; the platform treats 0 as the default scale.
 */
package com.solsatra.glads;

final class SetInitialScaleTask implements Runnable
{
	private AndroidWebView webView;
	private int scale;

	SetInitialScaleTask( AndroidWebView webView, int scale )
	{
		this.webView = webView;
		this.scale = scale;
	}

	public final void run()
	{
		webView.webView.setInitialScale( scale );
	}
}
