/*
 * When the load-error dialog is cancelled, records LoadPageFailed as the browser's static close
 * reason and then closes the browser.
 */
package com.solsatra.ingamebrowser;

import android.content.DialogInterface;

final class BrowserCancelListener implements DialogInterface.OnCancelListener {
	private BrowserErrorDialogTask task;
	
	BrowserCancelListener(BrowserErrorDialogTask task) {
		this.task = task;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		InGameBrowser.closeReason = "LoadPageFailed";

		this.task.owner.browser.close();
	}
}
