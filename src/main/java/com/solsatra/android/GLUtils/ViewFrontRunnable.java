/*
 * Runnable that raises the held view above its siblings; before KitKat it also invalidates the
 * parent, which must be a View for the cast to succeed.
 */
package com.solsatra.android.GLUtils;

import android.os.Build;
import android.view.View;

final class ViewFrontRunnable implements Runnable
{
    private View view;

    ViewFrontRunnable(View view)
    {
        this.view = view;
    }


    @Override
    public final void run()
    {
        view.bringToFront();
        if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            /* Before 4.4 the parent is redrawn explicitly */
            ((View)view.getParent()).invalidate();
        }
    }
}
