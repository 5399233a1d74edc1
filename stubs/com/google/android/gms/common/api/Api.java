// Stand-in for Google Play Services (a sign-in service that is not part of this project): names an
// API that a GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api {
	private final String name;

	public Api(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
