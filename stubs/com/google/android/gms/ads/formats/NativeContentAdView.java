// Stand-in for Google Mobile Ads (an ad service that is not part of this project): the root of
// a native content ad's layout. The stand-in tracks no impressions or clicks, so the asset
// views are only taken.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeContentAdView extends FrameLayout {
	public NativeContentAdView(Context context) {
		super(context);
	}

	public NativeContentAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeadlineView(View view) {
	}

	public void setBodyView(View view) {
	}

	public void setCallToActionView(View view) {
	}

	public void setLogoView(View view) {
	}

	public void setImageView(View view) {
	}

	public void setAdvertiserView(View view) {
	}

	public void setNativeAd(NativeAd ad) {
	}
}
