// Stand-in for Google Play Services (an ad and sign-in service that is not part of this
// project): thrown when Play Services can't be used on the device.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
	public GooglePlayServicesNotAvailableException(int errorCode) {
		super("Google Play Services not available: " + errorCode);
	}
}
