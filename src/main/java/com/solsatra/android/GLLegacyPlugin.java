package com.solsatra.android;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.PackageUtils.PluginSystem.PluginCallbacks;
import com.solsatra.glads.GLAdsV2;

public class GLLegacyPlugin implements PluginCallbacks
{
    @Override
    public void onPluginStart(Activity activity, ViewGroup parent)
    {
		GLAdsV2.SetActivity( activity );
		GLAdsV2.SetParentView( parent );
		
    }

	@Override
    public void onPreNativePause()
    {
    }

    @Override
    public void onPostNativePause()
    {
    }

    @Override
    public void onPreNativeResume()
    {
    }

    @Override
    public void onPostNativeResume()
    {
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
		return GLAdsV2.onActivityResult( requestCode, resultCode, data );
    }

}
