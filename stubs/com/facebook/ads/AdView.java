// Stand-in for Facebook Audience Network (an ad service that is not part of this project):
// a banner that fills locally with a plain labelled panel and calls its listener on the main
// looper.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements Ad, Ads.Listening {
	private final String placementId;
	private final AdSize adSize;
	private AdListener listener;

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
		this.placementId = placementId;
		this.adSize = adSize;
	}

	public String getPlacementId() {
		return placementId;
	}

	public AdListener listener() {
		return listener;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		Ads.fill(this, this, new Runnable() {
			public void run() {
				removeAllViews();
				TextView label = new TextView(getContext());
				label.setText(Ads.label(placementId) + " " + adSize);
				label.setTextColor(Color.WHITE);
				label.setGravity(Gravity.CENTER);
				label.setBackgroundColor(0xFF3B5998);
				addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			}
		});
	}

	public void destroy() {
		listener = null;
		removeAllViews();
	}
}
