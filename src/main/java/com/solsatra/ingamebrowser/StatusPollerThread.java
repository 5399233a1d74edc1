/*
 * Background loop that, every 10 seconds while isRunning stays set, asks the browser for a gamepad
 * input device, stores the result in statusData and posts a status view update to the UI thread.
 */
package com.solsatra.ingamebrowser;

import android.view.InputDevice;

final class StatusPollerThread extends Thread {
	final InGameBrowser browser;
	
	StatusPollerThread(InGameBrowser browser) {
		this.browser = browser;
	}

	@Override
	public final void run() {
        while(InGameBrowser.isRunning) {
        	this.browser.statusData = this.browser.findInputDevice(InputDevice.SOURCE_GAMEPAD);
        	this.browser.runOnUiThread(new StatusUpdateTask(this));
        	
          	try {
        		Thread.sleep(10000);
        	} catch (Exception ex) { }
        }
	}
}
