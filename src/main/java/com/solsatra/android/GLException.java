/*
 * Unchecked exception that also logs an info line under the "context" tag each time it is
 * constructed.
 */
package com.solsatra.android;

import android.util.Log;

final class GLException extends RuntimeException {

	public GLException() {
        super();
        Log.i("context","GLException()");
	}

	public GLException(String message) {
		super(message);
		Log.i("context","GLException(message) "+message);
	}

}
