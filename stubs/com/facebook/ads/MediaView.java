// Stand-in for Facebook Audience Network (an ad service that is not part of this project):
// the view of a native ad's cover image.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
	public MediaView(Context context) {
		super(context);
	}

	public MediaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNativeAd(NativeAd ad) {
		NativeAd.Image cover = ad.getAdCoverImage();
		setBackgroundColor(cover == null ? 0 : cover.color);
	}
}
