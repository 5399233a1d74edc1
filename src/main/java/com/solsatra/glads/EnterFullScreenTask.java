/*
 * Switches the web view to full-screen presentation. It marks the state, stretches the view to
 * fill its parent, raises it above siblings, applies the requested orientation and makes it
 * visible.
 */
package com.solsatra.glads;

import android.view.View;
import android.widget.RelativeLayout;

final class EnterFullScreenTask implements Runnable
{
    private AndroidWebView view;
    private int orientation;

    EnterFullScreenTask(AndroidWebView view, int orientation)
    {
        this.view = view;
        this.orientation = orientation;
    }

    public final void run()
    {
        view.isPresentingFullScreen = true;
        view.webView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        view.webView.bringToFront();
        view.SetOrientation(orientation);
        // Made visible last, after its size, order and orientation are set.
        view.webView.setVisibility(View.VISIBLE);
    }
}
