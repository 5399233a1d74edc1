/*
 * Text view that draws its text in a font loaded from the app's assets, with the file name taken
 * from a string resource. Each constructor applies the font once the superclass is set up, using
 * the context it was given.
 */
package com.solsatra.layout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftMVHM.R;

/**
 * A custom TextView that uses custom fonts for texts
 */
public class DataDownloaderTextView extends TextView {

    public DataDownloaderTextView(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public DataDownloaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public DataDownloaderTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context);
    }

    /**
     * Skipped in edit mode so layout previews don't try to read assets. An exception from a
     * missing or bad font file is ignored, and the view then keeps whatever typeface it already
     * had, such as one set from XML attributes.
     */
    private void applyCustomFont(Context context) {
        if (!isInEditMode()) {
            try {
                Typeface customFont = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.data_downloader_custom_font_name));
                setTypeface(customFont);
            } catch (Exception e) {
                // Ignore exception
            }
        }

    }
}
