/*
 * Connects the ad system to the plugin lifecycle: start runs AdsManager.Init, and pause and resume
 * are forwarded around the native layer's own pause and resume.
 */
package com.solsatra.adsmanager;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.PackageUtils.PluginSystem.PluginCallbacks;

public class AdsManagerPlugin implements PluginCallbacks
{
    @Override
    public void onPluginStart( Activity mActivity, ViewGroup pViewGroup )
    {
        AdsManager.Init( mActivity, pViewGroup);
    }

    /**
     * Nothing to do here: ads pause only after native code has paused.
     */
    @Override
    public void onPreNativePause()
    {
    }

    /**
     * Ads resume before native code resumes.
     */
    @Override
    public void onPreNativeResume()
    {
        AdsManager.Resume();
    }

    @Override
    public void onPostNativePause()
    {
        AdsManager.Pause();
    }

    @Override
    public void onPostNativeResume()
    {
    }

    /**
     * Returns false, so activity results are never handled here.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        return false;
    }

}
