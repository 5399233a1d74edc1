package com.solsatra.glads;

import com.aldevio.avid.library.solsatra.session.AvidAdSessionManager;

final class StartSessionTask implements Runnable
{
	private AvidSDK sdk;
	private String sessionId;
	private boolean isVideo;
	
	/**
	 *  Create task for StartSession
	 * @param pTarget the AvidSDK target
	 * @param sessionId the id passed to the session context
	 * @param isVideo true for a video session, false for a display session
	 */	
	StartSessionTask(AvidSDK pTarget, String sessionId, boolean isVideo)
	{
		this.sdk = pTarget;
		this.sessionId = sessionId;
		this.isVideo = isVideo;
	}
	
	public final void run()
	{
		// The session id is wrapped in the context object the session manager expects.
		com.aldevio.avid.library.solsatra.session.g wrapper = new com.aldevio.avid.library.solsatra.session.g(this.sessionId);
		// Video sessions and display sessions are started through separate factory methods.
		if(isVideo){
			sdk.avidSession = AvidAdSessionManager.startAvidVideoAdSession(Utils.GetActivity().getApplicationContext(), wrapper);
		}
		else{	
			sdk.avidSession = AvidAdSessionManager.startAvidDisplayAdSession(Utils.GetActivity().getApplicationContext(), wrapper);
		}		
	}	
}
