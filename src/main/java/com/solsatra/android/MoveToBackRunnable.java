/*
 * Sends the given MainActivity's task to the back when run; true lets this work even from a
 * non-root activity.
 */
package com.solsatra.android;

final class MoveToBackRunnable implements Runnable {

	private MainActivity activity;

	MoveToBackRunnable(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public final void run() {
		activity.moveTaskToBack(true);
	}

}
