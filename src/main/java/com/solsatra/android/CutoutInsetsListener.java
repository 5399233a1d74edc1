/*
 * Stores a CutoutHelper built from the display cutout of each window insets dispatch on
 * MainActivity, and passes the insets on unchanged.
 */
package com.solsatra.android;

import android.view.View;
import android.view.WindowInsets;

import com.solsatra.android.GLUtils.CutoutHelper;

final class CutoutInsetsListener implements View.OnApplyWindowInsetsListener {

	private MainActivity activity;

	CutoutInsetsListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
		// Replaced on each dispatch, so the activity's helper follows the latest insets.
		activity.cutoutHelper = new CutoutHelper(insets.getDisplayCutout());
		return insets;
	}

}
