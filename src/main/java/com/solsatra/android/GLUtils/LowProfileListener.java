package com.solsatra.android.GLUtils;

import android.app.Activity;
import android.view.View;

/**
 * Keeps the game full screen: immersive mode hides the system bars, and when the user brings them
 * back, the UiVisibilityListener hides them again 3 seconds later.
 */
public class LowProfileListener {

	/** Listens for the system bars coming back and posts immersive mode; on the UI thread. */
	public static void Listen(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		decor.setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(activity));
		// Posted to the decor view's queue, so it applies after the current focus change has been
		// handled.
		decor.post(new ImmersiveRunnable(activity));
	}

	public static void MakeImmersive(Activity activity) {
		// IMMERSIVE rather than IMMERSIVE_STICKY, so a swipe brings the bars back and fires the
		// listener. The LAYOUT flags lay the game out as if the bars were hidden, so showing them
		// does not resize it.
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
				| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
	}
}
