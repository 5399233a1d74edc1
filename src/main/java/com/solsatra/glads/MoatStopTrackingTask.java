package com.solsatra.glads;

final class MoatStopTrackingTask implements Runnable
{
	private MoatSDK self;

	MoatStopTrackingTask( MoatSDK context )
	{
		self = context;
	}

	public final void run()
	{
		self.HandleStopTracking();
	}
}
