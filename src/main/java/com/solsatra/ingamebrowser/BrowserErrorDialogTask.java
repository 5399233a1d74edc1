/*
 * Posted to the UI thread after a page load error: hides the browser's web view and shows a
 * localized alert whose button or cancel closes the browser.
 */
package com.solsatra.ingamebrowser;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

final class BrowserErrorDialogTask implements Runnable {
	final BrowserWebViewClient owner;
	private WebView view;
	
	BrowserErrorDialogTask(BrowserWebViewClient owner, WebView view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public final void run() {
		this.view.setVisibility(View.INVISIBLE);
		
		try {
			// Text and message ids are looked up by the static current language; an out-of-range
			// index throws and is swallowed, leaving the view hidden with no dialog.
			AlertDialog dialog = new AlertDialog.Builder(this.owner.browser).setPositiveButton(this.owner.browser.getString(this.owner.browser.buttonTextIds[InGameBrowser.currentLanguage]), new BrowserClickListener(this)).setOnCancelListener(new BrowserCancelListener(this)).setMessage(this.owner.browser.getString(this.owner.browser.errorMessageIds[InGameBrowser.currentLanguage])).create();

	        // Outside touches are ignored, so only the button or a back-key cancel ends the
	        // dialog.
	        dialog.setCanceledOnTouchOutside(false);
	        dialog.show();
		} catch (Exception ex) { }
	}
}
