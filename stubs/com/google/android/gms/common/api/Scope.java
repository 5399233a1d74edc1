// Stand-in for Google Play Services (a sign-in service that is not part of this project): an OAuth
// scope that a GoogleApiClient asks for.
package com.google.android.gms.common.api;

public final class Scope {
	private final String uri;

	public Scope(String uri) {
		this.uri = uri;
	}

	@Override
	public String toString() {
		return uri;
	}
}
