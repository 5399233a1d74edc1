/*
 * UI task that shows the status view when statusData is non-null and sets it to GONE otherwise; a
 * null view is skipped.
 */
package com.solsatra.ingamebrowser;

import android.view.View;

final class StatusUpdateTask implements Runnable {
	private StatusPollerThread thread;
	
	StatusUpdateTask(StatusPollerThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		if(this.thread.browser.statusView != null) {
			try {
				this.thread.browser.statusView.setVisibility(this.thread.browser.statusData != null ? View.VISIBLE : View.GONE);
			} catch (Exception ex) { }
		}
	}
}
