/*
 * Passes a request bundle to IABRequestHandler.performRequest inside doInBackground and forwards
 * the returned bundle to an optional ResultCallback2.
 */
package com.solsatra.android.iab;

import android.os.Bundle;

final class BundleCallbackTask extends IABAsyncTask
{
  private IABRequestHandler handler;
  private ResultCallback2 callback = null;

  public BundleCallbackTask(IABRequestHandler paramIABRequestHandler, ResultCallback2 paramResultCallback)
  {
    this.handler = paramIABRequestHandler;
    this.callback = paramResultCallback;
  }

  @Override
  protected final Integer doInBackground(Bundle paramBundle)
  {
    Bundle localBundle = this.handler.performRequest(paramBundle);
    // The task reports 0 whether or not a callback is set, and whatever the response holds.
    ResultCallback2 localCallback = this.callback;
    if (localCallback != null)
      localCallback.onResult(localBundle);
    return new Integer(0);
  }
}
