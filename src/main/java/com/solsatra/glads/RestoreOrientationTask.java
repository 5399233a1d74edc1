/*
 * Reapplies the activity orientation that SetOrientationTask saved in Utils.savedOrientation.
 */
package com.solsatra.glads;

final class RestoreOrientationTask implements Runnable
{
	public final void run()
	{
		Utils.GetActivity().setRequestedOrientation( Utils.savedOrientation );
	}
}
