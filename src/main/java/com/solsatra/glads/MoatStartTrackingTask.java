package com.solsatra.glads;

import android.webkit.WebView;

import com.ixdenor.analytics.mobile.glft.MoatFactory;

final class MoatStartTrackingTask implements Runnable
{
	private Object view;
	private MoatSDK self;

	MoatStartTrackingTask( MoatSDK context, Object view )
	{
		self = context;
		this.view = view;
	}

	public final void run()
	{
		self.HandleStopTracking();
		WebView webView = ((AndroidWebView)view ).GetWebView();

		try
		{
			self.tracker = MoatFactory.create().createWebAdTracker( webView );
			self.tracker.setActivity( Utils.GetActivity() );
			self.tracker.startTracking();
		}
		catch(Exception err)
		{

		}


	}
}
