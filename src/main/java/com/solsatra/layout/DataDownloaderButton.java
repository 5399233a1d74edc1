/*
 * Button that shows its text in a font loaded from the app's assets, with the asset file name read
 * from a string resource. Each constructor applies the font after the superclass has set the view
 * up.
 */
package com.solsatra.layout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.solsatra.android.ANMP.GloftMVHM.R;

public class DataDownloaderButton extends Button {
	public DataDownloaderButton(Context context) {
		super(context);
		applyCustomFont();
	}

	public DataDownloaderButton(Context context, AttributeSet attrset) {
		super(context, attrset);
		applyCustomFont();
	}

	public DataDownloaderButton(Context context, AttributeSet attrset, int defStyle) {
		super(context, attrset, defStyle);
		applyCustomFont();
	}

	/**
	 * In the layout editor (edit mode) the font is not loaded. Any failure, such as a missing or
	 * unreadable asset, is swallowed, so the button keeps its default typeface.
	 */
	private void applyCustomFont() {
		if (!isInEditMode()) {
			try {
				Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), getContext().getString(R.string.data_downloader_custom_font_name));
				setTypeface(customFont);
			} catch (Exception e) {
				// Ignore exception
			}
		}

	}

}
