/*
 * Builds the HTML ad session context and the configuration that OmStartSessionTask needs later,
 * and stores both on the OmSDK.
 */
package com.solsatra.glads;

import android.webkit.WebView;

import com.iab.omid.library.gameloft.adsession.AdSessionConfiguration;
import com.iab.omid.library.gameloft.adsession.AdSessionContext;
import com.iab.omid.library.gameloft.adsession.Owner;

final class OmCreateSessionContextTask implements Runnable
{
	private OmSDK sdk;
	private Object view;
	
	OmCreateSessionContextTask( OmSDK sdk, Object view )
	{
		this.sdk = sdk;
		this.view = view;
	}
	
	public final void run()
	{
		WebView webView = ((AndroidWebView)view ).GetWebView();
		
		try
		{
			// Uses the partner that OmSDK.StartAnalytics created on activation; the third argument
			// is passed as an empty string.
			sdk.sessionContext = AdSessionContext.createHtmlAdSessionContext( OmSDK.s_partner, webView, "" );

			// Video ads make the page script the owner of both impressions and video events.
			// Display ads make native code the owner of impressions, with no video event owner.
			if ( sdk.isVideo )
			{
				sdk.sessionConfig = AdSessionConfiguration.createAdSessionConfiguration( Owner.JAVASCRIPT, Owner.JAVASCRIPT, false );
			}
			else
			{
				sdk.sessionConfig = AdSessionConfiguration.createAdSessionConfiguration( Owner.NATIVE, null, false );
			}
		}
		catch(Exception err)
		{
	
		}
	}
}
