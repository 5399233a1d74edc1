/*
 * When the load-error dialog's button is pressed, records LoadPageFailed as the static close
 * reason before closing the browser.
 */
package com.solsatra.ingamebrowser;

import android.content.DialogInterface;

final class BrowserClickListener implements DialogInterface.OnClickListener {
	private BrowserErrorDialogTask task;
	
	BrowserClickListener(BrowserErrorDialogTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		InGameBrowser.closeReason = "LoadPageFailed";

		this.task.owner.browser.close();
	}
}
