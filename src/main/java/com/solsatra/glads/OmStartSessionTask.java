package com.solsatra.glads;

import android.webkit.WebView;

import com.iab.omid.library.gameloft.adsession.AdEvents;
import com.iab.omid.library.gameloft.adsession.AdSession;

final class OmStartSessionTask implements Runnable
{
	private OmSDK self;
	private Object view;
	
	OmStartSessionTask( OmSDK context, Object view )
	{
		self = context;
		this.view = view;
	}
	
	public final void run()
	{
		self.HandleStopTracking();

		try
		{
			WebView webView = ((AndroidWebView)view ).GetWebView();

			self.adSession = AdSession.createAdSession(self.sessionConfig, self.sessionContext);
			self.adSession.registerAdView( webView );
			self.adSession.start();

			if ( !self.isVideo )
				AdEvents.createAdEvents(self.adSession).impressionOccurred();
		}
		catch(Exception err)
		{
		}
	}
}
