// Stand-in for Google Mobile Ads (an ad service that is not part of this project): loads native
// content ads, filled locally and handed to the listeners on the main looper.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeContentAd;

public final class AdLoader {
	private final String adUnitId;
	private final NativeContentAd.OnContentAdLoadedListener contentListener;
	private final AdListener adListener;

	private AdLoader(Builder builder) {
		adUnitId = builder.adUnitId;
		contentListener = builder.contentListener;
		adListener = builder.adListener;
	}

	public void loadAd(final AdRequest request) {
		Ads.fill(adUnitId, adListener, new Runnable() {
			public void run() {
				if (contentListener != null)
					contentListener.onContentAdLoaded(new NativeContentAd(request.describe("Ad"), adUnitId));
			}
		});
	}

	public static final class Builder {
		private final String adUnitId;
		private NativeContentAd.OnContentAdLoadedListener contentListener;
		private AdListener adListener;

		public Builder(Context context, String adUnitId) {
			this.adUnitId = adUnitId;
		}

		public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
			contentListener = listener;
			return this;
		}

		public Builder withAdListener(AdListener listener) {
			adListener = listener;
			return this;
		}

		public AdLoader build() {
			return new AdLoader(this);
		}
	}
}
