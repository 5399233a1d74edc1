/*
 * Callback that receives a named response with one string parameter.
 */
package com.solsatra.ingamebrowser;

public interface BrowserCallback {
	void onModalResponse(String name, String param);
}
