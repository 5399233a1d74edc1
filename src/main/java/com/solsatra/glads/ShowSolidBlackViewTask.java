/*
 * Places a full-size black layer in the shared parent view behind the web view. Because the layer
 * is stored in solidBlackView, it is created at most once per AndroidWebView.
 */
package com.solsatra.glads;

import android.graphics.Color;
import android.os.Build;
import android.widget.RelativeLayout;

final class ShowSolidBlackViewTask implements Runnable
{
    private AndroidWebView view;

    ShowSolidBlackViewTask(AndroidWebView view)
    {
        this.view = view;
    }

    public final void run()
    {
        // Already shown, so a second run adds no duplicate layer.
        if(view.solidBlackView != null)
        {
            return;
        }

        view.solidBlackView = new RelativeLayout(Utils.GetActivity());
        view.solidBlackView.setBackgroundColor(Color.BLACK);
        Utils.GetParentView().addView(view.solidBlackView,
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.FILL_PARENT));
        // The black layer was just added on top of the other children, so the web view is raised
        // again to stay visible above it.
        view.webView.bringToFront();

        // Before API 19, a reordered child is not redrawn by itself, so the parent is invalidated
        // explicitly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            Utils.GetParentView().invalidate();
        }
    }
}
