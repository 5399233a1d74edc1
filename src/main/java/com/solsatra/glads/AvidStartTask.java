/*
 * Passes the WebView inside an AndroidWebView and the current activity to the AvidSDK session,
 * doing nothing if no session exists.
 */
package com.solsatra.glads;

import android.webkit.WebView;

final class AvidStartTask implements Runnable
{
	private AvidSDK sdk;
	private Object view;
	
	AvidStartTask(AvidSDK sdk, Object view)
	{
		this.sdk = sdk;
		this.view = view;
	}
	
	public final void run()
	{
		if ( sdk.avidSession == null )
			return;

		WebView webView = ((AndroidWebView)view).GetWebView();
		sdk.avidSession.a( webView , Utils.GetActivity() );
	}
}
