// Stand-in for the Moat analytics SDK (see MoatOptions): its error log.
package com.ixdenor.analytics.mobile.glft;

import android.util.Log;

class MoatLogger {
	static void logException(Exception e) {
		Log.w("Moat", "Moat analytics failed", e);
	}
}
