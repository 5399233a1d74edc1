/*
 * After a delay, cancels the shared HTTP request and marks it timed out and idle.
 */
package com.solsatra.android.iab.utils;

import java.util.Timer;
import java.util.TimerTask;

public class ConnectionTimer extends TimerTask {

	private static Timer timer;

	public static void start(long delay) {
		// Each start replaces the timer, so stop cancels only the latest one.
		timer = new Timer();
		timer.schedule(new ConnectionTimer(), delay);
	}

	public static void stop() {
		timer.cancel();
	}

	@Override
	public void run() {
		final HTTP http = XPlayer.getWHTTP();
		http.cancel();
		http.timedOut = true;
		http.inProgress = false;
	}
}
