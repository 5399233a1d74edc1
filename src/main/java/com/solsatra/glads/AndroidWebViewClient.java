/*
 * Forwards page-load events of the wrapped WebView to its AndroidWebView and filters navigation.
 * Finished loads and load errors are reported to the wrapper. URLs with the "mwvparams:" scheme
 * are caught to store modal web view parameters, and other URLs load only if the wrapper's
 * ShouldOpenURL approves them.
 */
package com.solsatra.glads;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class AndroidWebViewClient extends WebViewClient
{
	private AndroidWebView webView;

	AndroidWebViewClient( AndroidWebView webView )
	{
		this.webView = webView;
	}

	public final void onPageFinished( WebView theWebView, String url )
	{
		super.onPageFinished( theWebView, url );
		webView.OnFinishLoad();
	}

	public final void onPageStarted( WebView theWebView, String url , Bitmap favicon )
	{
		super.onPageStarted( theWebView, url , favicon );
	}

	public final void onReceivedError( WebView theWebView, int errorCode, String description, String failingUrl )
	{
		super.onReceivedError( theWebView, errorCode, description, failingUrl );
		webView.OnFailedLoad( description + " - " + failingUrl );
	}

	public final void onReceivedSslError( WebView theWebView, SslErrorHandler handler, SslError error )
	{
		super.onReceivedSslError( theWebView, handler, error );
	}

	public final boolean shouldOverrideUrlLoading( WebView theWebView, String url )
	{
		if(url.startsWith("mwvparams:"))
		{
			// Example: "mwvparams:abc" stores "abc"; replace removes every occurrence, not only
			// the prefix. Returning true stops the WebView from navigating.
			webView.modalWebviewParams = url.replace("mwvparams:", "");
			return true;
		}

		// Returning true cancels the navigation when the wrapper refuses the URL.
		if (!webView.ShouldOpenURL( url ))
			return true;
		return super.shouldOverrideUrlLoading( theWebView, url );
	}
}
