/*
 * Builds an image button from encoded image bytes and places it over the web view at a fixed size
 * and position. The values are captured when the task is created and applied only when run is
 * called. The button is recorded in the view's buttons under its id, so the layout and removal
 * tasks can find it, and its clicks go to ButtonClickListener.
 */
package com.solsatra.glads;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

final class AddButtonTask implements Runnable
{
    /**
     * Package-visible because ButtonClickListener reads it through its owner reference.
     */
    final AndroidWebView view;
    private int buttonId;
    private byte[] imageBytes;
    private int width;
    private int height;
    private int posX;
    private int posY;

    AddButtonTask(AndroidWebView view, int buttonId, byte[] imageBytes, int width, int height, int posX, int posY)
    {
        this.view = view;
        this.buttonId = buttonId;
        this.imageBytes = imageBytes;
        this.width = width;
        this.height = height;
        this.posX = posX;
        this.posY = posY;
    }

    public final void run()
    {
        final ImageButton button = new ImageButton(Utils.GetContext());
        button.setId(buttonId);
        // The listener holds this task, which is how it reaches the web view's parent when
        // clicked.
        button.setOnClickListener(new ButtonClickListener(this));
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setScaleType(ImageView.ScaleType.CENTER_CROP);
        button.setPadding(0, 0, 0, 0);
        // If the bytes are not a decodable image, decodeByteArray returns null and the button
        // shows no picture; a null array throws here instead.
        button.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
        // Registered under the same id passed to setId, so later lookups by id and the click
        // handler agree on which button is meant.
        view.buttons.put(buttonId, button);
        // WebView extends AbsoluteLayout, so these params place the button at pixel offset (posX,
        // posY) inside the web view.
        view.webView.addView(button, new AbsoluteLayout.LayoutParams(width, height, posX, posY));
    }
}
