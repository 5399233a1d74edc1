/*
 * Closes the activity when the error dialog is cancelled, reaching it through the task's web view
 * client.
 */
package com.solsatra.igp;

import android.content.DialogInterface;

final class ErrorCancelListener implements DialogInterface.OnCancelListener {
	private ErrorDialogTask task;
	
	ErrorCancelListener(ErrorDialogTask task) {
		this.task = task;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		task.owner.activity.close();
	}
}
