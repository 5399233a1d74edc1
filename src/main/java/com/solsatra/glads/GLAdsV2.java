/*
 * Static entry points the host app calls to wire up the ads code.
 */
package com.solsatra.glads;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

public class GLAdsV2
{
	/**
	 * Set the activity first, because MoatSDK.StartAnalytics reads it from Utils.
	 */
	public static void SetActivity(Activity activity)
	{
		Utils.SetActivity(activity);
		MoatSDK.StartAnalytics();
	}
	
	/**
	 * OmSDK.StartAnalytics gets its Context from this view, so the view must be stored before it
	 * runs.
	 */
	public static void SetParentView(ViewGroup parentView)
	{
		Utils.SetParentView(parentView);
		OmSDK.StartAnalytics();
	}
	
	/**
	 * Returns true only for the file chooser's request codes.
	 */
	public static boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		return WebViewFileChooser.onActivityResult(requestCode, resultCode, data);
	}
}
