// Stand-in for the AdColony SDK (an ad service that is not part of this project): a filled
// full-screen ad. It shows once: opened, then, played to the end, the reward and closed, on the
// main looper.
package com.adcolony.sdk;

public class v {
	private final w listener;
	private boolean used;
	private boolean showing;

	v(w listener) {
		this.listener = listener;
	}

	/** Shows the ad; false when it was shown before. */
	public boolean a() {
		if (used)
			return false;
		used = true;
		showing = true;
		AdColony.post(new Runnable() {
			public void run() {
				listener.onOpened(v.this);
				AdColony.post(new Runnable() {
					public void run() {
						if (!showing)
							return; // cancelled
						showing = false;
						AdColony.reward();
						listener.onClosed(v.this);
					}
				});
			}
		});
		return true;
	}

	/** True once the ad can't be shown any more. */
	public boolean e() {
		return used;
	}

	/** Closes a showing ad before its end, with no reward; false when none is showing. */
	public boolean cancel() {
		if (!showing)
			return false;
		showing = false;
		AdColony.post(new Runnable() {
			public void run() {
				listener.onClosed(v.this);
			}
		});
		return true;
	}
}
