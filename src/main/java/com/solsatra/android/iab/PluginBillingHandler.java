package com.solsatra.android.iab;

import android.content.Intent;

import com.solsatra.android.iab.common.AbstractSecureStore;

/**
 * Base for billing backends; every hook except onEvent and isValid defaults to doing nothing.
 */
abstract class PluginBillingHandler
{
  public AbstractSecureStore info = null;
  public PluginBillingHandler(AbstractSecureStore paramAbstractSecureStore)
  {
    this.info = paramAbstractSecureStore;
  }

  public abstract void onEvent(int paramInt, String paramString);

  public boolean handleActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    return false;
  }

  public void onResume()
  {
  }

  public void onMessage(String paramString)
  {
  }

  /**
   * Backends are treated as supported unless they override this.
   */
  public boolean isSupported()
  {
    return true;
  }

  public abstract boolean isValid(String paramString);

  public void onStop()
  {
  }

  public void onDataReceived(String paramString)
  {
  }

  public String getName()
  {
    // The base name is empty and setName ignores its argument.
    return "";
  }

  public void setName(String paramString)
  {
  }
}
