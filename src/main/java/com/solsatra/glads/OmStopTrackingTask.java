/*
 * Finishes and clears an OmSDK's ad session on whatever thread runs it.
 */
package com.solsatra.glads;

final class OmStopTrackingTask implements Runnable
{
	private OmSDK sdk;

	OmStopTrackingTask( OmSDK sdk )
	{
		this.sdk = sdk;
	}

	public final void run()
	{
		sdk.HandleStopTracking();
	}
}
