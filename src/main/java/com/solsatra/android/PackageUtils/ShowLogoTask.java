/*
 * Adds the plugin's logo view to the logo layout and focuses it; HideLogoTask reverses this.
 */
package com.solsatra.android.PackageUtils;

final class ShowLogoTask implements Runnable
{
    private LogoViewPlugin plugin;

    ShowLogoTask(LogoViewPlugin plugin)
    {
        this.plugin = plugin;
    }

    public void run()
    {
        plugin.logoLayout.addView(plugin.logoView);
        plugin.logoView.requestFocus();
    }
}
