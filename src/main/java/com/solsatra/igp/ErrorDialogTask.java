/*
 * Posted to the UI thread after a page load error: hides the web view and shows a localized alert
 * whose button press or cancel closes the activity.
 */
package com.solsatra.igp;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

final class ErrorDialogTask implements Runnable {
	final FreemiumWebViewClient owner;
	private WebView view;
	
	ErrorDialogTask(FreemiumWebViewClient owner, WebView view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public final void run() {
		this.view.setVisibility(View.INVISIBLE);
		try {
			// Button text and message come from resource id arrays indexed by the static current
			// language; an out-of-range index throws and is swallowed, leaving the view hidden
			// with no dialog.
			AlertDialog dialog = new AlertDialog.Builder(this.owner.activity).setPositiveButton(this.owner.activity.getString(this.owner.activity.buttonTextIds[IGPFreemiumActivity.currentLanguage]), new ErrorClickListener(this)).setOnCancelListener(new ErrorCancelListener(this)).setMessage(this.owner.activity.getString(this.owner.activity.errorMessageIds[IGPFreemiumActivity.currentLanguage])).create();

	        // Outside touches are ignored, so only the button or a back-key cancel ends the
	        // dialog.
	        dialog.setCanceledOnTouchOutside(false);
	        dialog.show();
		} catch (Exception ex) { }
	}
}
