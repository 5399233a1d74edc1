/*
 * Plugin lifecycle hooks for in-app billing. onPluginStart stores the Activity in a static field
 * and initializes InAppBilling. Later, activity results and post-resume events go to the handler
 * returned by InAppBilling.getInstance().getHelper(). getActivityContext exposes the stored
 * Activity to the dialog and request code in this package.
 */
package com.solsatra.android.iab;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.PackageUtils.PluginSystem.PluginCallbacks;

public class InAppBillingPlugin
  implements PluginCallbacks
{
  /**
   * Null until onPluginStart runs, so callers before that get null.
   */
  private static Activity currentActivity;

  public static Activity getActivityContext()
  {
    return currentActivity;
  }

  @Override
  public boolean onActivityResult(int requestCode, int resultCode, Intent data)
  {
    PluginBillingHandler helper = InAppBilling.getInstance().getHelper();
    if (helper != null)
      return helper.handleActivityResult(requestCode, resultCode, data);
    // Without a handler, the result is reported as not handled.
    return false;
  }

  @Override
  public void onPluginStart(Activity activity, ViewGroup layout)
  {
    currentActivity = activity;
    InAppBilling.init(currentActivity);
  }

  @Override
  public void onPostNativePause()
  {
    InAppBilling.getInstance().getHelper();
  }

  @Override
  public void onPostNativeResume()
  {
    PluginBillingHandler helper = InAppBilling.getInstance().getHelper();
    if (helper != null)
      helper.onResume();
  }

  @Override
  public void onPreNativePause()
  {
    InAppBilling.getInstance().getHelper();
  }

  @Override
  public void onPreNativeResume()
  {
    InAppBilling.getInstance().getHelper();
  }
}
