/*
 * Replaces any active tracker of a MoatSDK with a new web ad tracker for the WebView of the given
 * AndroidWebView, then starts it.
 */
package com.solsatra.glads;

import android.webkit.WebView;

import com.ixdenor.analytics.mobile.glft.MoatFactory;

final class MoatStartTrackingTask implements Runnable
{
	private Object view;
	private MoatSDK sdk;

	MoatStartTrackingTask( MoatSDK sdk, Object view )
	{
		this.sdk = sdk;
		this.view = view;
	}

	public final void run()
	{
		// Stopping first keeps at most one tracker running per MoatSDK.
		sdk.HandleStopTracking();
		WebView webView = ((AndroidWebView)view ).GetWebView();

		try
		{
			sdk.tracker = MoatFactory.create().createWebAdTracker( webView );
			sdk.tracker.setActivity( Utils.GetActivity() );
			sdk.tracker.startTracking();
		}
		catch(Exception err)
		{

		}


	}
}
