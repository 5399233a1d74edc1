// Stand-in for Facebook Audience Network (an ad service that is not part of this project):
// a native ad with plain texts and colour images that fills locally and calls its listener on
// the main looper.
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

public class NativeAd extends FilledAd {

	public static class Image {
		final int color;

		Image(int color) {
			this.color = color;
		}
	}

	public NativeAd(Context context, String placementId) {
		super(placementId);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public String getAdTitle() {
		return isAdLoaded() ? Ads.label(getPlacementId()) : null;
	}

	public String getAdBody() {
		return isAdLoaded() ? "Placement " + getPlacementId() : null;
	}

	public String getAdCallToAction() {
		return isAdLoaded() ? "Install" : null;
	}

	public String getAdSocialContext() {
		return isAdLoaded() ? "Advertiser" : null;
	}

	public Image getAdIcon() {
		return isAdLoaded() ? new Image(0xFFFF9800) : null;
	}

	public Image getAdCoverImage() {
		return isAdLoaded() ? new Image(0xFF3B5998) : null;
	}

	/** A click on the view is the ad's click; the impression is logged once it is registered. */
	public void registerViewForInteraction(View view) {
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null)
					listener.onAdClicked(NativeAd.this);
			}
		});
		// The impression is logged even if the view never shows, where Audience Network waits
		// until the view is on screen.
		Ads.post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onLoggingImpression(NativeAd.this);
			}
		});
	}

	public static void downloadAndDisplayImage(Image image, ImageView view) {
		view.setImageDrawable(new ColorDrawable(image.color));
	}
}
