// Stand-in for the IronSource mediation SDK (an ad service that is not part of this project):
// the listener of its log lines.
package com.ironsource.mediationsdk.logger;

public interface c {
	void onLog(IronSourceLogger.IronSourceTag tag, String message, int level);
}
