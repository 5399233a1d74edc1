/*
 * Hides and detaches the plugin's logo view, clears its image and nulls the reference, so a second
 * run without a new view would fail.
 */
package com.solsatra.android.PackageUtils;

import android.view.View;

final class HideLogoTask implements Runnable
{
    private LogoViewPlugin plugin;

    HideLogoTask(LogoViewPlugin plugin)
    {
        this.plugin = plugin;
    }

    public void run()
    {
        plugin.logoView.setVisibility(View.GONE);
        plugin.logoLayout.removeViewInLayout(plugin.logoView);
        plugin.logoView.setImageResource(0);

        plugin.logoView = null;
    }
}
