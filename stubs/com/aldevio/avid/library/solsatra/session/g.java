// Stand-in for the AVID SDK (see AvidManager): the caller's context of a new session, its id.
package com.aldevio.avid.library.solsatra.session;

public class g {
	final String id;

	public g(String id) {
		this.id = id;
	}
}
