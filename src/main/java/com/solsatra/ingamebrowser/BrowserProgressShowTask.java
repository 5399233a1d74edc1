/*
 * UI-thread task that dismisses any current progress dialog and then shows a new one with the
 * given message.
 */
package com.solsatra.ingamebrowser;

import android.app.ProgressDialog;

final class BrowserProgressShowTask implements Runnable {
	private String message;
	private InGameBrowser browser;
	
	BrowserProgressShowTask(InGameBrowser browser, String message) {
		this.browser = browser;
		this.message = message;
	}
	
	@Override
	public final void run() {
		try {
			browser.dismissProgress();
			browser.progressDialog = ProgressDialog.show(browser, null, this.message);
			// Cancelable, so the back key can close it; the browser's field keeps the reference
			// until the next dismiss.
			browser.progressDialog.setCancelable(true);
		} catch (Exception ex) { }
	}
}
