/*
 * Connects the plugin lifecycle to GooglePlayGames. Activity results go to
 * GooglePlayGames.OnActivityResult and its answer is returned, and OnResume runs just before
 * native code resumes. onPluginStart keeps the activity and view group in static fields exposed by
 * getActivityRef and getViewRef, so both return null until the plugin has started.
 */
package com.solsatra.android.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.PackageUtils.GooglePlay.GooglePlayGames;
import com.solsatra.android.PackageUtils.PluginSystem.PluginCallbacks;

public class GooglePlayGamesPlugin implements PluginCallbacks 
{
  private static Activity activity = null;
  private static ViewGroup viewGroup = null;

  public static Activity getActivityRef()
  {
    return activity;
  }

  public static ViewGroup getViewRef()
  {
    return viewGroup;
  }

  /** Called when the activity receives a result; forwarded to Google Play Games */
  public boolean onActivityResult(int requestCode, int resultCode, Intent data)
  {
    return GooglePlayGames.OnActivityResult(requestCode, resultCode, data);
  }

  /** 
    * Called directly after the plugin system is started.
    */
  public void onPluginStart(Activity activity, ViewGroup viewGroup)
  {
    // These are static fields written through this, so the last started instance sets them for
    // everyone.
    this.activity = activity;
    this.viewGroup = viewGroup;
  }

  public void onPreNativePause()
  {
  }

  public void onPostNativePause()
  {
  }

  public void onPreNativeResume()
  {
    GooglePlayGames.OnResume();
  }

  public void onPostNativeResume()
  {
  }
}
