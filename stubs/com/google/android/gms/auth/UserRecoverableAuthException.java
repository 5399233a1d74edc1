// Stand-in for Google Play Services (a sign-in service that is not part of this project): a token
// that the player can make obtainable, e.g. by granting the app access to the account.
package com.google.android.gms.auth;

public class UserRecoverableAuthException extends GoogleAuthException {
	public UserRecoverableAuthException(String message) {
		super(message);
	}
}
