// Stand-in for Google Play Services (a sign-in service that is not part of this project): a token
// could not be had.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
	public GoogleAuthException(String message) {
		super(message);
	}
}
