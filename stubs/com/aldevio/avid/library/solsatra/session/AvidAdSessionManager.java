// Stand-in for the AVID SDK (see AvidManager): starts display and video ad sessions.
package com.aldevio.avid.library.solsatra.session;

import android.content.Context;

import com.aldevio.avid.library.solsatra.session.internal.InternalAvidAdSession;

public class AvidAdSessionManager {
	public static a startAvidVideoAdSession(Context context, g sessionContext) {
		return start(sessionContext, true);
	}

	public static a startAvidDisplayAdSession(Context context, g sessionContext) {
		return start(sessionContext, false);
	}

	private static a start(g sessionContext, boolean video) {
		new InternalAvidAdSession(sessionContext.id, video);
		return new a(sessionContext.id);
	}
}
