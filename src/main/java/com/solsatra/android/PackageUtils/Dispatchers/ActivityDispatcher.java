/*
 * Forwards activity lifecycle events to the plugin dispatcher. attach stores the activity with
 * AndroidUtils and starts plugins with the given layout. Pause and resume both run in the same
 * fixed order: the AndroidUtils pre hook, the plugin pre dispatch, the core AndroidUtils call, the
 * plugin post dispatch, then the AndroidUtils post hook. Activity results go only to the plugins.
 */
package com.solsatra.android.PackageUtils.Dispatchers;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.PackageUtils.AndroidUtils;
import com.solsatra.android.PackageUtils.PluginSystem.PluginDispatcher;

public final class ActivityDispatcher {

    /**
     * Created in the constructor, so it already exists when attach starts plugins and when any
     * lifecycle event is forwarded.
     */
    private PluginDispatcher pluginManager;
    
    public ActivityDispatcher() {
        pluginManager = new PluginDispatcher();
    }
    
    public final void onPause() {
        
        AndroidUtils.onPreNativePause();
        
        pluginManager.dispatchPreNativePause();
        AndroidUtils.onPause();
        pluginManager.dispatchPostNativePause();
        
        AndroidUtils.onPostNativePause();
    }
    
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        pluginManager.dispatchActivityResult(requestCode, resultCode, data);
    }
    
    public final void attach(Activity activity, ViewGroup layout) {
        
        AndroidUtils.SetActivityRef(activity);
        pluginManager.startPlugins(activity, layout);
    }
    
    public final void onResume() {
        
        AndroidUtils.onPreNativeResume();
        
        pluginManager.dispatchPreNativeResume();
        AndroidUtils.onResume();
        pluginManager.dispatchPostNativeResume();
        
        AndroidUtils.onPostNativeResume();
    }
}
