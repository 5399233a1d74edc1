// Stand-in for Facebook Audience Network (an ad service that is not part of this project):
// what the full-screen and native ads share: a placement, a listener, and a fill that is shown
// once.
package com.facebook.ads;

abstract class FilledAd implements Ad, Ads.Listening {
	private final String placementId;
	AdListener listener;
	private boolean loaded;

	FilledAd(String placementId) {
		this.placementId = placementId;
	}

	public String getPlacementId() {
		return placementId;
	}

	public AdListener listener() {
		return listener;
	}

	public void loadAd() {
		Ads.fill(this, this, new Runnable() {
			public void run() {
				loaded = true;
			}
		});
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	/** Shows a loaded ad once, later on the main looper; false when none is loaded. */
	boolean play(final Runnable shown) {
		if (!loaded)
			return false;
		loaded = false;
		Ads.post(new Runnable() {
			public void run() {
				if (listener != null)
					shown.run();
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
		loaded = false;
	}
}
