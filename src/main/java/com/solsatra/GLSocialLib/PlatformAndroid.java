/*
 * Downloads a URL's bytes synchronously by running a UrlFetcher on a one-off worker thread, and
 * declares a native init hook.
 */
package com.solsatra.GLSocialLib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlatformAndroid {
	public static byte[] GetDataFromURL(String url) {
		final UrlFetcher task = new UrlFetcher(url);
    	ExecutorService executor = Executors.newSingleThreadExecutor();
    	byte[] result = null; 	
    	try {
    		// get() blocks the caller until the fetch ends.
    		result = executor.submit(task).get();
    		executor.shutdown();
    	} catch (Exception e) {
    		return null;
    	}
    	return result;
	}
	
	public static native void nativeInit();

}
