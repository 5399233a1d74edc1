// Stand-in for Google Play Services (a sign-in service that is not part of this project): a token
// could not be had because Play Services are missing, old or disabled.
package com.google.android.gms.auth;

public class GooglePlayServicesAvailabilityException extends UserRecoverableAuthException {
	public GooglePlayServicesAvailabilityException(String message) {
		super(message);
	}
}
