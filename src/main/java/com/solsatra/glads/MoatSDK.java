/*
 * Controls one ad tracker per instance, attached to an ad's WebView. Start and stop requests from
 * any thread run on the main thread through Utils.RunOnMainThread, and only those tasks read or
 * replace the tracker field. Every request is ignored below API 16.
 */
package com.solsatra.glads;

import android.os.Build;

import com.ixdenor.analytics.mobile.glft.MoatAnalytics;
import com.ixdenor.analytics.mobile.glft.WebAdTracker;

public class MoatSDK
{
	long parent;

	/**
	 * Current tracker, or null when none is active; MoatStartTrackingTask sets it.
	 */
	WebAdTracker tracker = null;

	public MoatSDK( long parent )
	{
		this.parent = parent;
	}

	/**
	 * This is always called on main thread
	 */
	final void HandleStopTracking()
	{
		if ( tracker != null )
		{
			try
			{
				tracker.stopTracking();
			}
			catch( Exception err )
			{
			}

			// Cleared even when stopTracking throws, so the next start builds a new tracker.
			tracker = null;
		}
	}

	public static void StartAnalytics()
	{
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN )
			return;

		try
		{
			// If no activity has been set, this throws, and the catch swallows it, so nothing
			// starts.
			MoatAnalytics.getInstance().start( Utils.GetActivity().getApplication() );
		}
		catch(Exception err)
		{
		}
	}

	public void OnStartTracking( Object view )
	{
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN )
			return;

		Utils.RunOnMainThread( new MoatStartTrackingTask( this, view ) );
	}

	public void StopTracking()
	{
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN )
			return;

		Utils.RunOnMainThread( new MoatStopTrackingTask( this ) );
	}
}
