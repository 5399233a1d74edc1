// Stand-in for the IronSource mediation SDK (an ad service that is not part of this project):
// an error, with its code (a) and message (b).
package com.ironsource.mediationsdk.logger;

public class b {
	private final int code;
	private final String message;

	public b(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int a() {
		return code;
	}

	public String b() {
		return message;
	}
}
