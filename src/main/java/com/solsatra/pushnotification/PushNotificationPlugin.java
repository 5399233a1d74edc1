/*
 * Hooks push notification handling into the plugin lifecycle. Start initialises
 * SimplifiedAndroidUtils with the activity, and each native resume reports to native tracking how
 * the app was opened. onPreNativeResume resets native tracking when the previous resume sent data.
 * onPostNativeResume then sends at most one link report and one push report, and each report sets
 * pnTrackingSent.
 */
package com.solsatra.pushnotification;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.AppLinksActivity;
import com.solsatra.android.MainActivity;

import java.util.Iterator;

public class PushNotificationPlugin
  implements com.solsatra.android.PackageUtils.PluginSystem.PluginCallbacks
{
  @Override
  public boolean onActivityResult(int requestCode, int resultCode, Intent data)
  {
    return false;
  }

  @Override
  public void onPluginStart(Activity activity, ViewGroup viewGroup)
  {
    SimplifiedAndroidUtils.Init(activity);
  }

  @Override
  public void onPostNativePause()
  {
  }

  @Override
  public void onPostNativeResume()
  {
    Intent launchIntent = MainActivity.launchState.launchIntent;
    Intent appLinkIntent = AppLinksActivity.appLinkIntent;
    // A pending app link intent takes precedence over the intent the main activity was launched
    // with.
    if (appLinkIntent != null)
      launchIntent = appLinkIntent;
    if ((launchIntent != null) && (launchIntent.getAction() != null) && (launchIntent.getAction().equals("android.intent.action.VIEW")) && (launchIntent.getDataString() != null) && (!launchIntent.getDataString().isEmpty()))
    {
      // A link is reported only while one of the two tracked flags is still false. Both flags are
      // then set, so later resumes skip it.
      if ((!MainActivity.launchState.linkTracked) || (!AppLinksActivity.appLinkTracked))
      {
        AppLinksActivity.appLinkTracked = true;
        AppLinksActivity.appLinkIntent = null;
        MainActivity.launchState.linkTracked = true;
        SimplifiedAndroidUtils.pnTrackingSent = true;
        SimplifiedAndroidUtils.nativeSendPNDataToTracking(3, launchIntent.getDataString());
      }
    }
    try
    {
      Iterator iterator = SimplifiedAndroidUtils.pushExtras.keySet().iterator();
      String subject = "";
      int launchGame = -1;
      int hasId = 0;
      int hasGroupId = 0;
      while (iterator.hasNext())
      {
        String key = (String)iterator.next();
        if ((key.equals("subject")) || (key.equals("title")))
          subject = SimplifiedAndroidUtils.pushExtras.get(key).toString();
        if (key.equals("pn_launch_game"))
          launchGame = Integer.parseInt(SimplifiedAndroidUtils.pushExtras.get(key).toString());
        if (key.equals("id"))
          hasId = 1;
        if (key.equals("pn_group_ID"))
          hasGroupId = 1;
      }
      int trackingType = 1;
      // Example: pn_launch_game "0", an id key and no pn_group_ID give type 2. A group ID, or no
      // launch flag, keeps type 1. A non-numeric pn_launch_game makes parseInt throw and aborts
      // the whole report.
      if ((launchGame >= 0) && (hasId != 0) && (hasGroupId == 0))
        trackingType = 2;
      // Reported once: the push's extras go, and the next pre-resume resets the native tracking.
      SimplifiedAndroidUtils.pushExtras = null;
      SimplifiedAndroidUtils.pnTrackingSent = true;
      SimplifiedAndroidUtils.nativeSendPNDataToTracking(trackingType, subject);
    }
    catch (Exception e)
    {
    }
  }

  @Override
  public void onPreNativePause()
  {
  }

  @Override
  public void onPreNativeResume()
  {
    if (SimplifiedAndroidUtils.pnTrackingSent)
    {
      SimplifiedAndroidUtils.nativeResetPNDataTracking();
      SimplifiedAndroidUtils.pnTrackingSent = false;
    }
  }
}
