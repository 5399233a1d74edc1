/*
 * Holds a MainActivity and a keep-screen-on flag so that MainActivity.setKeepScreenOn can be
 * applied later, when run.
 */
package com.solsatra.android;

final class ActivityFlagRunnable implements Runnable {

	private MainActivity activity;
	private boolean flag;

	ActivityFlagRunnable(MainActivity mainActivity, boolean keepScreenOn) {
		activity = mainActivity;
		flag = keepScreenOn;
	}

	public final void run() {
		MainActivity.setKeepScreenOn(activity, flag);
	}

}
