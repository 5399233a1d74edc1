/*
 * Runnable that detaches the shared loading view from whatever parent holds it and clears the
 * reference; the view must be attached when it runs.
 */
package com.solsatra.android.PackageUtils;

import android.view.ViewGroup;

final class RemoveContentViewTask implements Runnable
{
    RemoveContentViewTask()
    {   
    }

    public final void run()
    {        
        ViewGroup parent = (ViewGroup)AndroidUtilsPlugin.loadingView.getParent();
        parent.removeView(AndroidUtilsPlugin.loadingView);
        AndroidUtilsPlugin.loadingView = null;
    }
}
