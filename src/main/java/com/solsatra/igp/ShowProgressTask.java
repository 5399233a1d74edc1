/*
 * UI-thread task that replaces the activity's progress dialog with a new one showing the given
 * message.
 */
package com.solsatra.igp;

import android.app.ProgressDialog;

final class ShowProgressTask implements Runnable {
	private String message;
	private IGPFreemiumActivity activity;
	
	ShowProgressTask(IGPFreemiumActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}
	
	@Override
	public final void run() {
		try {
			activity.dismissProgress();
			activity.progressDialog = ProgressDialog.show(activity, null, this.message);
			// Cancelable, so the back key can close it; the field keeps the reference until the
			// next dismiss.
			activity.progressDialog.setCancelable(true);
		} catch (Exception ex) { }
	}
}
