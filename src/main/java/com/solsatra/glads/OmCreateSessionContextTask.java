package com.solsatra.glads;

import android.webkit.WebView;

import com.iab.omid.library.gameloft.adsession.AdSessionConfiguration;
import com.iab.omid.library.gameloft.adsession.AdSessionContext;
import com.iab.omid.library.gameloft.adsession.Owner;

final class OmCreateSessionContextTask implements Runnable
{
	private OmSDK self;
	private Object view;
	
	OmCreateSessionContextTask( OmSDK context, Object view )
	{
		self = context;
		this.view = view;
	}
	
	public final void run()
	{
		WebView webView = ((AndroidWebView)view ).GetWebView();
		
		try
		{
			self.sessionContext = AdSessionContext.createHtmlAdSessionContext( OmSDK.s_partner, webView, "" );

			if ( self.isVideo )
			{
				self.sessionConfig = AdSessionConfiguration.createAdSessionConfiguration( Owner.JAVASCRIPT, Owner.JAVASCRIPT, false );
			}
			else
			{
				self.sessionConfig = AdSessionConfiguration.createAdSessionConfiguration( Owner.NATIVE, null, false );
			}
		}
		catch(Exception err)
		{
	
		}
	}
}
