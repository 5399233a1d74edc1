/*
 * Closes the activity when the error dialog's button is pressed, reaching it through the task's
 * web view client.
 */
package com.solsatra.igp;

import android.content.DialogInterface;

final class ErrorClickListener implements DialogInterface.OnClickListener {
	private ErrorDialogTask task;
	
	ErrorClickListener(ErrorDialogTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		task.owner.activity.close();
	}
}
