/*
 * Stops and clears a MoatSDK's tracker on whatever thread runs it.
 */
package com.solsatra.glads;

final class MoatStopTrackingTask implements Runnable
{
	private MoatSDK sdk;

	MoatStopTrackingTask( MoatSDK sdk )
	{
		this.sdk = sdk;
	}

	public final void run()
	{
		sdk.HandleStopTracking();
	}
}
