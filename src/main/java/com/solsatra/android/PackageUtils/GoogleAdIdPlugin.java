/*
 * Plugin whose only work is calling Device.resetGoogleAdIdStatus and then Device.initGoogleAdId
 * each time native code is about to resume. Every other lifecycle hook is empty, and no activity
 * result is consumed.
 */
package com.solsatra.android.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import com.solsatra.android.PackageUtils.PluginSystem.PluginCallbacks;

import com.solsatra.android.GLUtils.Device;

public class GoogleAdIdPlugin implements PluginCallbacks {

    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
      return false;
    }

    public void onPluginStart(Activity activity, ViewGroup viewGroup)
    {
    }

    public void onPreNativePause()
    {
    }

    public void onPostNativePause()
    {
    }

    public void onPreNativeResume()
    {
        Device.resetGoogleAdIdStatus();
        Device.initGoogleAdId();
    }

    public void onPostNativeResume()
    {
    }

}
