/*
 * Starts a new ad session for an OmSDK and registers the WebView of the given AndroidWebView as
 * the ad view.
 */
package com.solsatra.glads;

import android.webkit.WebView;

import com.iab.omid.library.gameloft.adsession.AdEvents;
import com.iab.omid.library.gameloft.adsession.AdSession;

final class OmStartSessionTask implements Runnable
{
	private OmSDK sdk;
	private Object view;
	
	OmStartSessionTask( OmSDK sdk, Object view )
	{
		this.sdk = sdk;
		this.view = view;
	}
	
	public final void run()
	{
		// Any earlier session is finished first, so each OmSDK has at most one open session.
		sdk.HandleStopTracking();

		try
		{
			WebView webView = ((AndroidWebView)view ).GetWebView();

			sdk.adSession = AdSession.createAdSession(sdk.sessionConfig, sdk.sessionContext);
			sdk.adSession.registerAdView( webView );
			sdk.adSession.start();

			// For display ads native code owns impressions, so one is recorded as soon as the
			// session starts; video ads leave that to the page script.
			if ( !sdk.isVideo )
				AdEvents.createAdEvents(sdk.adSession).impressionOccurred();
		}
		catch(Exception err)
		{
		}
	}
}
