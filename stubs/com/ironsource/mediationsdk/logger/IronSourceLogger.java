// Stand-in for the IronSource mediation SDK (an ad service that is not part of this project):
// the tags of its log lines.
package com.ironsource.mediationsdk.logger;

public final class IronSourceLogger {
	private IronSourceLogger() {
	}

	public enum IronSourceTag {
		API
	}
}
