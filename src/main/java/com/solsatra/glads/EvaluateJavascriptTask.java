/*
 * Runs a script in the wrapped WebView by loading it as a "javascript:" URL, so no result comes
 * back to the caller.
 */
package com.solsatra.glads;

final class EvaluateJavascriptTask implements Runnable
{
	private AndroidWebView webView;
	private String script;
	
	EvaluateJavascriptTask( AndroidWebView webView, String script )
	{
		this.webView = webView;
		this.script = script;
	}
	
	public final void run()
	{
		webView.webView.loadUrl( "javascript:" + script );
	}
}
