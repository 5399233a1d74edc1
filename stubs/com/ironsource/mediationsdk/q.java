// Stand-in for the IronSource mediation SDK (an ad service that is not part of this project):
// the banner layout, which fills with a plain labelled panel of its size and calls its listener.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.sdk.b;

public class q extends FrameLayout {
	private final EBannerSize size;
	private b listener;

	q(Activity activity, EBannerSize size) {
		super(activity);
		this.size = size;
	}

	/** Sets the banner's listener. */
	public void a(b listener) {
		this.listener = listener;
	}

	void filled(String label) {
		if (listener == null)
			return; // destroyed
		removeAllViews();
		float density = getResources().getDisplayMetrics().density;
		TextView panel = new TextView(getContext());
		panel.setText(label + " " + size);
		panel.setTextColor(Color.WHITE);
		panel.setGravity(Gravity.CENTER);
		panel.setBackgroundColor(0xFF2E7D32);
		addView(panel, new LayoutParams((int) (size.width * density), (int) (size.height * density), Gravity.CENTER));
		listener.onBannerAdLoaded();
	}

	void failed(com.ironsource.mediationsdk.logger.b error) {
		if (listener != null)
			listener.onBannerAdLoadFailed(error);
	}

	void destroy() {
		listener = null;
		removeAllViews();
	}
}
