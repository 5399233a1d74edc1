/*
 * Catches the first page a popup WebView starts to load and reports that URL, with the window's
 * creation time, to the owning AndroidWebView. It then destroys the popup WebView.
 */
package com.solsatra.glads;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PopupWebViewClient extends WebViewClient
{
	private AndroidChromeClient chromeClient;

	private long createTime;

	PopupWebViewClient( AndroidChromeClient chromeClient, long createTime )
	{
		super();
		this.chromeClient = chromeClient;
		this.createTime = createTime;
	}

	public final void onPageStarted( WebView theWebView, String url , Bitmap favicon )
	{
		chromeClient.webView.OnCreateWindow( createTime, url );
		theWebView.destroy();
	}
}
