/*
 * Runnable that dismisses the browser's progress dialog if one exists and always clears the shared
 * field, swallowing any failure.
 */
package com.solsatra.ingamebrowser;

final class BrowserProgressDismissTask implements Runnable {
	private InGameBrowser browser;
	
	BrowserProgressDismissTask(InGameBrowser browser) {
		this.browser = browser;
	}
	
	@Override
	public final void run() {
		try {
			if (browser.progressDialog != null) {
				browser.progressDialog.dismiss();
			}
			
			browser.progressDialog = null;
		} catch (Exception ex) { }
	}
}
