/*
 * Runnable that overlays the shared loading view from AndroidUtilsPlugin onto the plugin
 * activity's content, sized to fill the parent in both directions.
 */
package com.solsatra.android.PackageUtils;

import android.view.ViewGroup;

final class AddContentViewTask implements Runnable
{
    AddContentViewTask()
    {   
    }

    public final void run()
    {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        AndroidUtilsPlugin.activity.addContentView(AndroidUtilsPlugin.loadingView, params);
    }

}
