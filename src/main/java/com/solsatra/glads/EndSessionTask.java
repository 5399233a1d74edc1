/*
 * Ends an AvidSDK's session: it looks up the internal session through AvidManager, calls i() on it
 * when found, then clears avidSession.
 */
package com.solsatra.glads;

import com.aldevio.avid.library.solsatra.AvidManager;
import com.aldevio.avid.library.solsatra.session.internal.InternalAvidAdSession;

final class EndSessionTask implements Runnable
{
	private AvidSDK sdk;
	
	/**
	 *  Create task for EndSession
	 * @param pTarget the AvidSDK target
	 */	
	EndSessionTask(AvidSDK pTarget)
	{
		this.sdk = pTarget;
	}
	
	public final void run()
	{
		com.aldevio.avid.library.solsatra.session.a adSession = sdk.avidSession;
		AvidManager.getInstance();

		// Requires StartSession's task to have set avidSession; a null value throws here.
		InternalAvidAdSession internalSession = AvidManager.findInternalAvidAdSessionById(adSession.a());
		if (internalSession != null)
		{
			internalSession.i();
		}

		sdk.avidSession = null;
	}	
}
