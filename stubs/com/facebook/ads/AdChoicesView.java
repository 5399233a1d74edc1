// Stand-in for Facebook Audience Network (an ad service that is not part of this project):
// the small AdChoices mark of a native ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {
	public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
		super(context);
		setText("i");
		setTextColor(0xFF000000);
		setBackgroundColor(0xFFFFFFFF);
	}
}
