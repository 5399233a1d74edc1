/*
 * Closes the given MainActivity by calling finish() when the runnable is executed.
 */
package com.solsatra.android;

final class FinishRunnable implements Runnable {

	private MainActivity activity;

	FinishRunnable(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public final void run() {
		activity.finish();
	}

}
