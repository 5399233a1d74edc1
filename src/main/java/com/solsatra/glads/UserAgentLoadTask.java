/*
 * Stores the default WebView user agent in AndroidDevice.userAgent by creating a throwaway
 * WebView. An error stores an empty string, and a missing context leaves the value unchanged.
 */
package com.solsatra.glads;

import android.content.Context;
import android.webkit.WebView;

final class UserAgentLoadTask implements Runnable
{
	public final void run()
	{ 
		try
		{
			Context ctx = Utils.GetContext();
			if ( ctx == null )
				return;
			
			AndroidDevice.userAgent = new WebView(ctx).getSettings().getUserAgentString();
		}
		catch( Exception err )
		{
			AndroidDevice.userAgent = "";
		}
	}
}
