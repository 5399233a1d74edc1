/*
 * Image view that shows one drawable resource, center-cropped, with its minimum and maximum size
 * bounds both pinned to the given width and height.
 */
package com.solsatra.android.PackageUtils;

import android.app.Activity;
import android.widget.ImageView;

public final class ScaledImageView extends ImageView
{   
    public ScaledImageView(Activity activity, int drawable, int maxWidth, int maxHeight)
    {
        super(activity);
        this.setImageResource(drawable);
        this.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.setMinimumWidth(maxWidth);
        this.setMinimumHeight(maxHeight);
        this.setMaxWidth(maxWidth);
        this.setMaxHeight(maxHeight);
    }
}
