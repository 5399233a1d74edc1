/*
 * Plugin whose only work is passing the activity to AppDetection.init when the plugin system
 * starts. It returns false for every activity result and does nothing on pause or resume.
 */
package com.solsatra.android.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import com.solsatra.android.PackageUtils.PluginSystem.PluginCallbacks;

import com.solsatra.android.AppDetection;

public class AppDetectionPlugin implements PluginCallbacks {

    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        return false;
    }
    
    public void onPluginStart(Activity activity, ViewGroup viewGroup)
    {
        AppDetection.init(activity);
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
