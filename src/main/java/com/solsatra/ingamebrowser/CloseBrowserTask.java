/*
 * Closes the static browser instance; a null instance or a failure during close is swallowed.
 */
package com.solsatra.ingamebrowser;

final class CloseBrowserTask implements Runnable {

	@Override
	public final void run() {
		try
		{
			InGameBrowser.instance.close();	
		} catch (Exception ex) { }
	}

}
