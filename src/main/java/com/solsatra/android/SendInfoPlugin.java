/*
 * Plugin that gives the starting activity to SendInfo as its context and does nothing on the
 * resume and pause callbacks.
 */
package com.solsatra.android;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.PackageUtils.PluginSystem.PluginCallbacks;

public class SendInfoPlugin implements PluginCallbacks {

	@Override
	public void onPluginStart(Activity activity, ViewGroup mainLayout) {
		SendInfo.setContext(activity);
	}

	@Override
	public void onPreNativeResume() {
	
	}

	@Override
	public void onPostNativeResume() {

	}

	@Override
	public void onPreNativePause() {
	
	}

	@Override
	public void onPostNativePause() {
	
	}

	/**
	 * Returning false reports that this plugin did not handle the activity result.
	 */
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

}
