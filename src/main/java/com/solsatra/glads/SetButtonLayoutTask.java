/*
 * Moves and resizes a button created by AddButtonTask. It replaces the button's absolute layout
 * params with a new width, height and offset inside the web view.
 */
package com.solsatra.glads;

import android.widget.AbsoluteLayout;
import android.widget.ImageButton;

final class SetButtonLayoutTask implements Runnable
{
    private AndroidWebView view;
    private int buttonId;
    private int width;
    private int height;
    private int posX;
    private int posY;

    SetButtonLayoutTask(AndroidWebView view, int buttonId, int width, int height, int posX, int posY)
    {
        this.view = view;
        this.buttonId = buttonId;
        this.width = width;
        this.height = height;
        this.posX = posX;
        this.posY = posY;
    }

    public final void run()
    {
        // The id must be one that AddButtonTask registered and RemoveButtonTask has not yet
        // removed.
        ImageButton button = view.buttons.get(buttonId);
        button.setLayoutParams(new AbsoluteLayout.LayoutParams(width, height, posX, posY));
    }
}
