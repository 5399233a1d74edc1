// Stand-in for Google Mobile Ads (an ad service that is not part of this project): a native ad
// and its images, plain colour fills.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public abstract class NativeAd {

	public static final class Image {
		private final int color;

		Image(int color) {
			this.color = color;
		}

		public Drawable getDrawable() {
			return new ColorDrawable(color);
		}
	}
}
