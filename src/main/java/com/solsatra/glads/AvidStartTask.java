package com.solsatra.glads;

import android.webkit.WebView;

final class AvidStartTask implements Runnable
{
	private AvidSDK self;
	private Object webView;
	
	AvidStartTask(AvidSDK context, Object webView)
	{
		self = context;
		this.webView = webView;
	}
	
	public final void run()
	{
		if ( self.avidSession == null )
			return;

		WebView androidWebView = ((AndroidWebView)webView).GetWebView();
		self.avidSession.a( androidWebView , Utils.GetActivity() );
	}
}
