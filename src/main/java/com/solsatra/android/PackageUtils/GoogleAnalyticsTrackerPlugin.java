package com.solsatra.android.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import com.solsatra.android.PackageUtils.PluginSystem.PluginCallbacks;

import com.solsatra.android.FrameworkApplication;
import com.solsatra.android.utils.GoogleAnalyticsTracker;

/**
 * Keeps the activity from plugin start so that stop and start reports always refer to the same
 * activity.
 */
public class GoogleAnalyticsTrackerPlugin implements PluginCallbacks
{
    private Activity activity = null;

    /**
     * Allows handling of activity results
     *
     * @param requestCode the request code
     * @param resultCode the result code
     * @param data the result data
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        return false;
    }
    
    /**
      * Called directly after the plugin system is started.
      */
    public void onPluginStart(Activity activity, ViewGroup glLayout)
    {
        this.activity = activity;
        GoogleAnalyticsTracker.Init(FrameworkApplication.getContext());
    }
    
    /** Called before pausing the native code */
    public void onPreNativePause()
    {
    }
    
    /** Called after pausing the native code */
    public void onPostNativePause()
    {
        // The tracker stop and start calls follow the native pause and resume, after the native
        // side has changed state.
        GoogleAnalyticsTracker.activityStop(activity);
    }
    
    /** Called before resuming the native code */
    public void onPreNativeResume()
    {
    }
    
    /** Called after resuming the native code */
    public void onPostNativeResume()
    {
        GoogleAnalyticsTracker.activityStart(activity);
    }

}
