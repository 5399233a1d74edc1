// Stand-in for the AVID SDK (an ad viewability measurement service, not part of this project):
// it keeps the running ad sessions by id and measures nothing.
package com.aldevio.avid.library.solsatra;

import com.aldevio.avid.library.solsatra.session.internal.InternalAvidAdSession;

import java.util.HashMap;
import java.util.Map;

public class AvidManager {
	private static final AvidManager instance = new AvidManager();
	private static final Map<String, InternalAvidAdSession> sessions = new HashMap<>();

	public static AvidManager getInstance() {
		return instance;
	}

	public static synchronized InternalAvidAdSession findInternalAvidAdSessionById(String id) {
		return sessions.get(id);
	}

	public static synchronized void registerAdSession(InternalAvidAdSession session) {
		sessions.put(session.getId(), session);
	}

	public static synchronized void unregisterAdSession(InternalAvidAdSession session) {
		sessions.remove(session.getId());
	}
}
