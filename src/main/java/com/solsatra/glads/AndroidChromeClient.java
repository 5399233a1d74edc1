/*
 * Handles browser-level events for an AndroidWebView wrapper: requests to open a new window,
 * camera or microphone permission prompts, and file chooser requests. A new window goes either to
 * a modal web view launched through AndroidDevice or to a throwaway WebView. That WebView's
 * PopupWebViewClient reports the first URL it starts loading back to the wrapper. Permission
 * requests are put to the user in a dialog on the current activity, and file chooser requests are
 * handed to WebViewFileChooser.
 */
package com.solsatra.glads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Message;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class AndroidChromeClient extends WebChromeClient
{
	/**
	 * Wrapper that receives window-creation callbacks; PopupWebViewClient also reads it through
	 * this field.
	 */
	AndroidWebView webView;

	AndroidChromeClient( AndroidWebView webView )
	{
		this.webView = webView;
	}

	public final void onCloseWindow( WebView theWebView )
	{
	}

	public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg)
	{
		// The params used here are set by AndroidWebViewClient when it catches a "mwvparams:" URL.
		if(webView.openWithModalWebview)
		{
			try
			{
				AndroidDevice.LaunchModalWebView(webView.modalWebviewParams, resultMsg );
				webView.OnCreateWindow( webView.GetTime(), "ignored" );
			}
			catch(Exception err)
			{
				// Returning false tells the WebView that no window was created.
				return false;
			}
		}
		else
		{
			long createTime = webView.GetTime();
			WebView popupWebView = new WebView(view.getContext());
			popupWebView.getSettings().setJavaScriptEnabled(true );
			popupWebView.setWebViewClient( new PopupWebViewClient(this, createTime ) );
			// The WebView puts a WebViewTransport in the message; setting the popup on it and
			// sending the message completes the window creation.
			WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
			transport.setWebView(popupWebView);
			resultMsg.sendToTarget();
		}

		return true;
	}

	public final void onPermissionRequest(final PermissionRequest request)
	{
		Activity activity = Utils.GetActivity();
		// Without an activity no dialog can be shown, so the request is denied rather than left
		// pending.
		if ( activity == null )
		{
			request.deny();
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Permission request");
		builder.setMessage(request.getOrigin() + " wants to access your camera or microphone.");
		builder.setPositiveButton("Allow", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// Grants every resource the page asked for, not a subset.
				request.grant(request.getResources());
			}
		});
		builder.setNegativeButton("Deny", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				request.deny();
			}
		});
		// Dismissing the dialog with back or an outside touch counts as a denial.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			public void onCancel(DialogInterface dialog)
			{
				request.deny();
			}
		});
		builder.show();
	}

	public final boolean onShowFileChooser(WebView theWebView, ValueCallback<android.net.Uri[]> theFilePathCallback, WebChromeClient.FileChooserParams theParams)
	{
		return WebViewFileChooser.ShowFileChooser(theFilePathCallback, theParams);
	}
}
