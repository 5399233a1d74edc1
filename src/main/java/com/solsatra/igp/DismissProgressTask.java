/*
 * Runnable that dismisses the activity's progress dialog if one exists, clears the shared field,
 * then requests garbage collection.
 */
package com.solsatra.igp;

final class DismissProgressTask implements Runnable {
	private IGPFreemiumActivity activity;
	
	DismissProgressTask(IGPFreemiumActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		try {
			if (activity.progressDialog != null)
				activity.progressDialog.dismiss();
			
			// Cleared even when already null, so later show calls never see a dialog that has been
			// closed.
			activity.progressDialog = null;
			System.gc();
		} catch (Exception ex) { }
	}
}
