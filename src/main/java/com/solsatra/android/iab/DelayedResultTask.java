/*
 * Runnable that waits 5000 ms and then starts a GMPHelper request again, using the callback and
 * bundle captured at construction.
 */
package com.solsatra.android.iab;

import android.os.Bundle;

final class DelayedResultTask
  implements Runnable
{
  private GMPHelper helper;
  private ResultCallback2 callback;
  private Bundle bundle;

  DelayedResultTask(GMPHelper paramGMPHelper, ResultCallback2 paramResultCallback, Bundle paramBundle)
  {
    this.helper = paramGMPHelper;
    this.callback = paramResultCallback;
    this.bundle = paramBundle;
  }

  @Override
  public final void run()
  {
    try
    {
      // The sleep blocks the running thread. An interruption only shortens the wait; the request
      // still starts.
      Thread.sleep(5000L);
    }
    catch (Exception localException)
    {
    }
    this.helper.startRequest(this.callback, this.bundle);
  }
}
