package com.solsatra.android.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solsatra.android.ANMP.GloftMVHM.R;
import com.solsatra.android.PackageUtils.PluginSystem.PluginCallbacks;

/**
 * The logo over the game's layout: the native side shows it, screen-sized, and hides it again.
 */
public class LogoViewPlugin implements PluginCallbacks
{
    private static LogoViewPlugin instance;
    private Activity activity;

    ImageView logoView;
    ViewGroup logoLayout;

    public static void ShowLogo()
    {
        // instance is set in onPluginStart; a call made before that throws NullPointerException.
        LogoViewPlugin plugin = instance;
        if (plugin.logoView != null) // one logo at a time: a shown logo stays the one HideLogo removes
            return;
        DisplayMetrics screen = plugin.activity.getResources().getDisplayMetrics();
        // logoView is set here, before the UI task runs, so a second ShowLogo made before the logo
        // appears still returns early.
        plugin.logoView = new ScaledImageView(plugin.activity, R.drawable.logo, screen.widthPixels, screen.heightPixels);
        plugin.activity.runOnUiThread(new ShowLogoTask(plugin));
    }

    public static void HideLogo()
    {
        LogoViewPlugin plugin = instance;
        if (plugin.logoView != null)
            plugin.activity.runOnUiThread(new HideLogoTask(plugin));
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        return false;
    }

    public void onPluginStart(Activity act, ViewGroup parentLayout)
    {
        instance = this;
        activity = act;
        logoLayout = parentLayout;
    }

    public void onPreNativePause()
    {
    }

    public void onPostNativePause()
    {
    }

    public void onPreNativeResume()
    {
    }

    public void onPostNativeResume()
    {
    }
}
