package com.solsatra.android.PackageUtils.PluginSystem;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * This class is responsible with the communication between the Main Activity
 * and all the Plugins. At the creation of the PluginDispatcher the plugin lists
 * are initialized. 
 */
public final class PluginDispatcher {
	
	private ArrayList<PluginCallbacks> plugins = null;
	private ArrayList<String> pluginNames = null;
	
	/**
	 * Create the dispatcher
	 */
	public PluginDispatcher() {
		// The fields start as null for each new instance, so this branch always runs; the error
		// log cannot trigger from within one object.
		if(this.plugins == null){
			this.plugins = new ArrayList<PluginCallbacks>();
			this.pluginNames = new ArrayList<String>();
		} else {
			Log.e("ACP_LOGGER", "Error: Trying to load multiple dispatchers");
		}
	}

	/**
	 * loads the plugins
	 */
	private void loadPlugins(Activity act, ViewGroup layout, String[] pluginList) {
		// Create the plugins
		for (int i = 0; i < pluginList.length; i++) {

			Class<?> newPluginClass = null;
			Object newPluginObject = null;
			String className = pluginList[i];

			try {
				// Class.forName returns a non-null class or throws, so the null check below only
				// falls through to the system loader after a ClassNotFoundException.
				newPluginClass = Class.forName(className);
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			}

			if (newPluginClass == null) {
				// use the SystemClassLoader to load the class
				try {
					newPluginClass = ClassLoader.getSystemClassLoader().loadClass(className);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					// A class that neither loader can find is skipped and the loop moves on to the
					// next name.
					continue;
				}
			}

			try {
				// This needs an accessible no-argument constructor. Any failure, including an
				// exception thrown by the constructor, skips this plugin.
				newPluginObject = newPluginClass.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}

			if (newPluginObject instanceof PluginCallbacks) {
				PluginCallbacks newPlugin = (PluginCallbacks) newPluginObject;

				// add the new plugin
				String newPluginName = newPlugin.getClass().getName();
				// Duplicates are detected by runtime class name, so the same class listed twice,
				// or in both lists, is registered only once.
				if(!this.pluginNames.contains(newPluginName)){
					this.plugins.add(newPlugin);
					this.pluginNames.add(newPluginName);
				}
				// This runs even for a duplicate that was not registered, so the duplicate
				// instance still gets onPluginStart but no later events.
				newPlugin.onPluginStart(act, layout);
			}
		}
	}

	/**
	 * Called before the framework PAUSE event.
	 */
	public final void dispatchPreNativePause() {
		// This and the other dispatch loops run in registration order: internal list first, then
		// external.
		for (int i = 0; i < this.plugins.size(); i++) {
			this.plugins.get(i).onPreNativePause();
		}
	}

	/**
	 * Starts all the plugins.
	 */
	public final void startPlugins(Activity act, ViewGroup layout) {
		//start internal plugins
		this.loadPlugins(act, layout, PluginListInternal.internalPlugins);
		
		//start external plugins
		this.loadPlugins(act, layout, PluginListExternal.externalPlugins);
				
		for (int i = 0; i < this.pluginNames.size(); i++) {
			Log.i("ACP_LOGGER", "Plugin started: " + this.pluginNames.get(i));
		}
	}

	/**
	 * Dispatch the activity result.
	 * 
	 * @return if request was consumed
	 */
	public final boolean dispatchActivityResult(int requestCode, int resultCode, Intent data) {
		// return true if on of the classes receives the request.
		for (int i = 0; i < this.plugins.size(); i++) {	
			boolean consumedBack = this.plugins.get(i).onActivityResult(requestCode, resultCode, data); 
			
			// Dispatch stops at the first plugin that returns true. Later plugins never see that
			// result.
			if (consumedBack) {
				return true;// consumed
			}
		}
		return false;
	}

	/*
	 * Called after the framework PAUSE event.
	 */
	public final void dispatchPostNativePause() {
		for (int i = 0; i < this.plugins.size(); i++) {
			this.plugins.get(i).onPostNativePause();
		}
	}

	/*
	 * Called before the framework RESUME event.
	 */
	public final void dispatchPreNativeResume() {
		for (int i = 0; i < this.plugins.size(); i++) {
			this.plugins.get(i).onPreNativeResume();
		}
	}

	/**
	 * Called after the framework RESUME event.
	 */
	public final void dispatchPostNativeResume() {
		for (int i = 0; i < this.plugins.size(); i++) {
			this.plugins.get(i).onPostNativeResume();
		}
	}

}
