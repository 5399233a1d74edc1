// Stand-in for Google Mobile Ads (an ad service that is not part of this project): a native
// content ad with plain texts and colour images.
package com.google.android.gms.ads.formats;

import java.util.Collections;
import java.util.List;

public class NativeContentAd extends NativeAd {
	private final CharSequence headline;
	private final CharSequence body;

	public interface OnContentAdLoadedListener {
		void onContentAdLoaded(NativeContentAd contentAd);
	}

	public NativeContentAd(CharSequence headline, String adUnitId) {
		this.headline = headline;
		this.body = "Ad unit " + adUnitId;
	}

	public CharSequence getHeadline() {
		return headline;
	}

	public CharSequence getBody() {
		return body;
	}

	public CharSequence getCallToAction() {
		return "Open";
	}

	public CharSequence getAdvertiser() {
		return "Advertiser";
	}

	public Image getLogo() {
		return new Image(0xFFFF9800);
	}

	public List<Image> getImages() {
		return Collections.singletonList(new Image(0xFF1565C0));
	}

	/** The stand-in holds nothing to release. */
	public void destroy() {
	}
}
