package com.solsatra.igp;

/**
 * Leaves the promotion screen when its page asks to.
 */
final class ClosePromotionTask implements Runnable {
	private IGPFreemiumActivity activity;

	ClosePromotionTask(IGPFreemiumActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs on the UI thread: the page's callback arrives on another thread and posts this task.
	 */
	@Override
	public final void run() {
		activity.close();
	}
}
