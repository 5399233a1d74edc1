/*
 * Keeps presented views in front within one shared container. Present tags a view with a LayerTag,
 * queues a TopLayerRaiser pass and then a ViewFrontRunnable; Dismiss clears the tag and queues
 * another pass. SetContainer must run before Present, which posts to the container without
 * Refresh's null check.
 */
package com.solsatra.android.GLUtils;

import android.view.View;
import android.view.ViewGroup;

public class TopLayer {
	static ViewGroup container;

	public static void SetContainer(ViewGroup container) {
		TopLayer.container = container;
		container.setOnHierarchyChangeListener(new TopLayerHierarchyListener((byte) 0));
	}

	public static void Present(View view) {
		view.setTag(new LayerTag((byte) 0));
		Refresh();
		container.post(new ViewFrontRunnable(view));
	}

	public static void Dismiss(View view) {
		view.setTag(null);
		Refresh();
	}

	static void Refresh() {
		if (container == null)
			return;

		container.post(new TopLayerRaiser());
	}
}
