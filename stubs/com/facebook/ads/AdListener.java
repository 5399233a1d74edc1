// Stand-in for Facebook Audience Network (an ad service that is not part of this project):
// the callbacks of every ad.
package com.facebook.ads;

public interface AdListener {
	void onError(Ad ad, AdError adError);

	void onAdLoaded(Ad ad);

	void onAdClicked(Ad ad);

	void onLoggingImpression(Ad ad);
}
