// Stand-in for the Facebook SDK (a sign-in service that is not part of this project): an error of
// the SDK.
package com.facebook;

public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}
