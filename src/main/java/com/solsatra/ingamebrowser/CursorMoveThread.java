/*
 * Background loop that, every 30 ms while the static isRunning flag is set, posts a cursor move to
 * the UI thread.
 */
package com.solsatra.ingamebrowser;

final class CursorMoveThread extends Thread {
	final InGameBrowser browser;
	
	CursorMoveThread(InGameBrowser browser) {
		this.browser = browser;
	}

	@Override
	public final void run() {
        while(InGameBrowser.isRunning) {
        	// A move is posted only when some axis reaches 0.3 in magnitude, giving a dead zone.
        	if ((Math.abs(browser.leftStickX) >= 0.3) || (Math.abs(browser.leftStickY) >= 0.3) || (Math.abs(browser.rightStickX) >= 0.3) || (Math.abs(browser.rightStickY) >= 0.3)) {
	        	browser.runOnUiThread(new CursorMoveTask(this));
        	}

        	try {
        		Thread.sleep(30);
        	} catch (Exception ex) { }
        }
	}
}
