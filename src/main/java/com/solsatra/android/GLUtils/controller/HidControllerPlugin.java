package com.solsatra.android.GLUtils.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.PackageUtils.PluginSystem.PluginCallbacks;

/** Pauses the search for game controllers while the activity is paused. */
public class HidControllerPlugin implements PluginCallbacks {

	@Override
	public void onPluginStart(Activity activity, ViewGroup parentLayout) {
	}

	@Override
	public void onPreNativePause() {
	}

	@Override
	public void onPostNativePause() {
		// The flag is cleared after the native side has paused, and set again only after it has
		// resumed.
		StandardHIDController.shouldCheckJoysticks = false;
	}

	@Override
	public void onPreNativeResume() {
	}

	@Override
	public void onPostNativeResume() {
		StandardHIDController.shouldCheckJoysticks = true;
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// This plugin takes no activity results, so it leaves them to the others.
		return false;
	}
}
