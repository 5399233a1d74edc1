/*
 * Undoes AddButtonTask for one id: the button is dropped from the id registry and detached from
 * the web view.
 */
package com.solsatra.glads;

import android.widget.ImageButton;

final class RemoveButtonTask implements Runnable
{
    private AndroidWebView view;
    private int buttonId;

    RemoveButtonTask(AndroidWebView view, int buttonId)
    {
        this.view = view;
        this.buttonId = buttonId;
    }

    public final void run()
    {
        // The id must have been added earlier, since the button returned here is the one that gets
        // detached.
        ImageButton button = view.buttons.remove(buttonId);
        view.webView.removeView(button);
    }
}
