/*
 * Holds no state; its constructor ignores all three of its arguments.
 */
package com.solsatra.igp;

import android.content.Context;
import android.view.ViewGroup;

final class LayoutHelper {
	LayoutHelper(IGPFreemiumActivity activity, Context context, ViewGroup mainGroup) {
	}
}
