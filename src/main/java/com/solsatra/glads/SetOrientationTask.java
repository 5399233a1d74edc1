/*
 * Locks the activity to landscape, to portrait, or to rotation in any direction.
 */
package com.solsatra.glads;

import android.content.pm.ActivityInfo;

final class SetOrientationTask implements Runnable
{
	private int orientation;

	SetOrientationTask( int orientation )
	{
		this.orientation = orientation;
	}

	public final void run()
	{
		// The first call saves the current orientation so RestoreOrientationTask can undo the
		// change; -1 means nothing is saved yet.
		if ( Utils.savedOrientation == -1 )
			Utils.savedOrientation = Utils.GetActivity().getRequestedOrientation();

		// Code 2 is landscape, 1 is portrait and 0 is any orientation; other values leave the
		// orientation as it is but still save it.
		if ( orientation == 2 )
			Utils.GetActivity().setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE );
		else if ( orientation == 1 )
			Utils.GetActivity().setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT );
		else if ( orientation == 0 )
			Utils.GetActivity().setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR );
	}
}
