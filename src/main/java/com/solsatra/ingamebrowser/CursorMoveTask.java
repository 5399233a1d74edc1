/*
 * UI-thread step that moves the browser's cursor view by the current stick deflection and clamps
 * it to the screen.
 */
package com.solsatra.ingamebrowser;

final class CursorMoveTask implements Runnable {
	private CursorMoveThread thread;
	
	CursorMoveTask(CursorMoveThread thread) {
		this.thread = thread;
	}

	@Override
	public final void run() {
		if(thread.browser.cursor != null) {
			// Each step moves the cursor by 10 times the summed axes; e.g. left X 0.5 and right X
			// 0.3 move it 8 pixels right.
			float newX = thread.browser.cursor.getX() + 10 * (thread.browser.leftStickX + thread.browser.rightStickX);
			float newY = thread.browser.cursor.getY() + 10 * (thread.browser.leftStickY + thread.browser.rightStickY);

			thread.browser.cursor.setX(newX);
			thread.browser.cursor.setY(newY);

			// getX is the left edge, so these clamps keep the cursor's center within
			// 0..screenWidth and 0..screenHeight; the half sizes use integer division.
			if (newX > thread.browser.screenWidth - (thread.browser.cursor.getWidth() / 2)) {
				thread.browser.cursor.setX(thread.browser.screenWidth - (thread.browser.cursor.getWidth() / 2));
			}
			
			if (newX < 0 - (thread.browser.cursor.getWidth() / 2)) {
				thread.browser.cursor.setX(0 - (thread.browser.cursor.getWidth() / 2));
			}
			
			if (newY > thread.browser.screenHeight - (thread.browser.cursor.getHeight() / 2)) {
				thread.browser.cursor.setY(thread.browser.screenHeight - (thread.browser.cursor.getHeight() / 2));
			}

			if (newY < 0 - (thread.browser.cursor.getHeight() / 2)) {
				thread.browser.cursor.setY(0 - (thread.browser.cursor.getHeight() / 2));
			}				
		}
	}
}
