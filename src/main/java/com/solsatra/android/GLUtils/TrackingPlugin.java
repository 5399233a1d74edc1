/*
 * Plugin hooks that start Tracking and send launch tracking on resume. onPluginStart runs
 * Tracking.init and marks started, so the resume right after start sends nothing; later resumes
 * set flag 17 and call onLaunchGame(2).
 */
package com.solsatra.android.GLUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.PackageUtils.PluginSystem.PluginCallbacks;

public class TrackingPlugin implements PluginCallbacks {
	private boolean started = false;

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returns false, so no activity result is handled here.
		return false;
	}

	@Override
	public void onPluginStart(Activity act, ViewGroup layout) {
		Tracking.init();
		started = true;
	}

	@Override
	public void onPostNativePause() {
	}

	@Override
	public void onPostNativeResume() {
		if (!started) {
			Tracking.setFlag(17);
			Tracking.onLaunchGame(2);
		}
		// Cleared on every resume, so only the first resume after a start is skipped.
		started = false;
	}

	@Override
	public void onPreNativePause() {
	}

	@Override
	public void onPreNativeResume() {
	}

}
