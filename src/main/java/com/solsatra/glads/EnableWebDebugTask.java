/*
 * Turns on remote debugging of web contents for every WebView in the app; the AndroidAds argument
 * is not kept.
 */
package com.solsatra.glads;

final class EnableWebDebugTask implements Runnable
{
	EnableWebDebugTask( AndroidAds ads )
	{
	}

	public final void run()
	{
		android.webkit.WebView.setWebContentsDebuggingEnabled( true );
	}
}
