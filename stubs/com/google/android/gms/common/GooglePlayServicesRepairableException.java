// Stand-in for Google Play Services (an ad and sign-in service that is not part of this
// project): thrown when Play Services can be repaired by the user; carries the status code.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
	private final int connectionStatusCode;

	public GooglePlayServicesRepairableException(int connectionStatusCode) {
		super("Google Play Services repairable: " + connectionStatusCode);
		this.connectionStatusCode = connectionStatusCode;
	}

	public int getConnectionStatusCode() {
		return connectionStatusCode;
	}
}
