package com.solsatra.android.GLUtils;

/**
 * Reports the install referrer that IReferrerReceiver saved: a tracking request in mode 3, which
 * is sent only when a referrer exists and until it has been sent once.
 */
final class InstallReferrerTask implements Runnable {
	@Override
	public void run() {
		// run is called directly, so the request goes out on whatever thread runs this task.
		new ReferrerTracker("", 3).run();
	}
}
