/*
 * Plugin entry point that hands the host activity and its root layout to the pop-up bridge when
 * the plugin starts. Every other lifecycle callback does nothing.
 */
package com.solsatra.popupslib;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solsatra.android.PackageUtils.PluginSystem.PluginCallbacks;

public class PopupslibPlugin implements PluginCallbacks {

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returns false for every activity result.
		return false;
	}

	@Override
	public void onPluginStart(Activity act, ViewGroup layout) {
		// The layout must be a RelativeLayout, or the cast throws.
		PopUpsBridgeClass.InitBridgeLibrary(act, (RelativeLayout) layout);
	}

	@Override
	public void onPostNativePause() {

	}

	@Override
	public void onPostNativeResume() {

	}

	@Override
	public void onPreNativePause() {
	}

	@Override
	public void onPreNativeResume() {
	}

}
