package com.solsatra.GLSocialLib.GameAPI;

/**
 * Receives the outcome of a RestWorker query: the response body, or an error.
 */
public interface RestManagerListener {
	/**
	 * This is the error side of a query's outcome; the body side goes to onRestResponse.
	 */
	void onRestError(String error);

	void onRestResponse(String response);
}
