/*
 * Broadcast receiver that asks its ConnectionRetrier to retry the connection for every intent it
 * receives; the context and intent are ignored.
 */
package com.solsatra.android.iab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class CallbackReceiver extends BroadcastReceiver
{
  private final ConnectionRetrier callback;
  public CallbackReceiver(ConnectionRetrier paramConnectionRetrier)
  {
    this.callback = paramConnectionRetrier;
  }

  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    // With a null retrier, each broadcast does nothing.
    if (this.callback != null)
      this.callback.retryConnection();
  }
}
