/*
 * Connects the host's plugin lifecycle to GLAdsV2; the pause and resume hooks do nothing.
 */
package com.solsatra.glads;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.PackageUtils.PluginSystem.PluginCallbacks;

public class GLAdsV2Plugin implements PluginCallbacks
{
	/**
	 * The activity is set before the parent view, which is the order GLAdsV2 needs.
	 */
	@Override
	public void onPluginStart(Activity activity, ViewGroup parentView)
	{
		GLAdsV2.SetActivity(activity);
		GLAdsV2.SetParentView(parentView);
	}
	
	@Override
	public void onPreNativeResume()
	{

	}
	
	@Override
	public void onPreNativePause()
	{
			
	}
	
	@Override
	public void onPostNativeResume()
	{
		
	}
	
	@Override
	public void onPostNativePause()
	{

	}
	
	/**
	 * True means the result belonged to the web file chooser and was handled there; false means
	 * the code was not one of its own.
	 */
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		return GLAdsV2.onActivityResult(requestCode, resultCode, data);
	}
}
