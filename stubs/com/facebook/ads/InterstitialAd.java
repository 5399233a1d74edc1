// Stand-in for Facebook Audience Network (an ad service that is not part of this project):
// a full-screen ad that fills locally; shown, it is displayed, logs its impression and is
// dismissed at once, on the main looper.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FilledAd {
	public InterstitialAd(Context context, String placementId) {
		super(placementId);
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public boolean show() {
		return play(new Runnable() {
			public void run() {
				InterstitialAdListener shown = (InterstitialAdListener) listener;
				shown.onInterstitialDisplayed(InterstitialAd.this);
				shown.onLoggingImpression(InterstitialAd.this);
				shown.onInterstitialDismissed(InterstitialAd.this);
			}
		});
	}
}
