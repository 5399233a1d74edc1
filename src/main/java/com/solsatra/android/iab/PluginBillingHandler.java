/*
 * Base for the billing handlers that InAppBillingPlugin drives. Subclasses must implement onEvent
 * and isValid. The other hooks default to doing nothing, handling no activity result, reporting
 * support and returning an empty name. The info field holds the AbstractSecureStore passed at
 * construction.
 */
package com.solsatra.android.iab;

import android.content.Intent;

import com.solsatra.android.iab.common.AbstractSecureStore;

abstract class PluginBillingHandler
{
  public AbstractSecureStore info = null;
  public PluginBillingHandler(AbstractSecureStore info)
  {
    this.info = info;
  }

  public abstract void onEvent(int event, String itemId);

  public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
  {
    return false;
  }

  public void onResume()
  {
  }

  public void onMessage(String skuList)
  {
  }

  public boolean isSupported()
  {
    return true;
  }

  public abstract boolean isValid(String itemId);

  public void onStop()
  {
  }

  public void onDataReceived(String orderAndToken)
  {
  }

  public String getName()
  {
    return "";
  }

  public void setName(String itemId)
  {
  }
}
