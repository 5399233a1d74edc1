package com.solsatra.android.PackageUtils.PluginSystem;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

/**
 * Contract every plugin class must implement. The dispatcher ignores any listed class that does
 * not implement it.
 */
public interface PluginCallbacks {
	/*
	 * Activity events which will be dispatched to all plugins loaded 
	 */
	//called when the dispatcher loads the plugin
	void onPluginStart(Activity activity, ViewGroup parentLayout);
	
	//called before the native pause, in plugin order
	void onPreNativePause();	
	
	//called after the native pause, in plugin order
	void onPostNativePause();	
	
	//called before the native resume, in plugin order
	void onPreNativeResume();
	
    //called after the native resume, in plugin order
	void onPostNativeResume();	
	
	// called with an activity result; returns true if it was consumed
	boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
