/*
 * Watches system settings and calls AndroidAds.OnVolumeChanged when the music stream volume
 * differs from the last value seen. It registers itself in its constructor and gets callbacks on
 * the main looper. A parent view must therefore be set before one is created.
 */
package com.solsatra.glads;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class VolumeObserver extends ContentObserver
{
	private AndroidAds ads;
	/**
	 * Stream volumes are never negative, so the first notification always reports a change.
	 */
	private int lastVolume = -1;

	public VolumeObserver(AndroidAds ads)
	{
		super( new Handler(Utils.GetContext().getMainLooper() ) );
		this.ads = ads;
		// Descendants are included, so a change to any system setting triggers onChange, which
		// then filters on the volume.
		Utils.GetContext().getContentResolver().registerContentObserver( Settings.System.CONTENT_URI, true, this );
	}

	//Returns the current volume level of the music stream
	private static int GetSoundVolume()
	{
		return ((AudioManager)Utils.GetContext().getSystemService(android.content.Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public final boolean deliverSelfNotifications()
	{
		return super.deliverSelfNotifications();
	}

	public final void onChange(boolean selfChange)
	{
		super.onChange(selfChange);

		int volume = ((AudioManager)Utils.GetContext().getSystemService(android.content.Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);

		// Example: the volume moves from 5 to 6, so the callback fires and 6 is stored; a later
		// setting change with the volume still at 6 is ignored.
		if ( volume != lastVolume )
		{
			ads.OnVolumeChanged();
			lastVolume = volume;
		}
	}
}
