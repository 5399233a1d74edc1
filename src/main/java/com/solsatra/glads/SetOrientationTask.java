package com.solsatra.glads;

final class SetOrientationTask implements Runnable
{
	private int orientation;

	SetOrientationTask( int orientation )
	{
		this.orientation = orientation;
	}

	public final void run()
	{
		if ( Utils.savedOrientation == -1 )
			Utils.savedOrientation = Utils.GetActivity().getRequestedOrientation();

		if ( orientation == 2 )
			Utils.GetActivity().setRequestedOrientation( 6 );
		else if ( orientation == 1 )
			Utils.GetActivity().setRequestedOrientation( 7 );
		else if ( orientation == 0 )
			Utils.GetActivity().setRequestedOrientation( 10 );
	}
}
