// Stand-in for Google Mobile Ads (an ad service that is not part of this project): a banner
// that fills locally with a plain labelled panel and calls its listener on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
	private String adUnitId;
	private AdSize adSize;
	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(final AdRequest request) {
		Ads.fill(adUnitId, listener, new Runnable() {
			public void run() {
				if (listener == null)
					return; // destroyed
				removeAllViews();
				TextView label = new TextView(getContext());
				label.setText(request.describe("Ad " + adSize));
				label.setTextColor(Color.WHITE);
				label.setGravity(Gravity.CENTER);
				label.setBackgroundColor(0xFF1565C0);
				addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				listener.onAdLoaded();
			}
		});
	}

	public void destroy() {
		listener = null;
		removeAllViews();
	}
}
