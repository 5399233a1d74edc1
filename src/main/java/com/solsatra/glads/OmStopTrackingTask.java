package com.solsatra.glads;

final class OmStopTrackingTask implements Runnable
{
	private OmSDK self;

	OmStopTrackingTask( OmSDK context )
	{
		self = context;
	}

	public final void run()
	{
		self.HandleStopTracking();
	}
}
