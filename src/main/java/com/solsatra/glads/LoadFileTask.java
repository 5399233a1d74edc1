package com.solsatra.glads;

final class LoadFileTask implements Runnable
{
	private AndroidWebView webView;
	private String path;
	
	LoadFileTask( AndroidWebView webView, String path )
	{
		this.webView = webView;
		this.path = path;
	}
	
	public final void run()
	{
		webView.webView.loadUrl( "file://" + path );
	}
}
