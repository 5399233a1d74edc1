/*
 * Runnable that waits 5000 ms and then calls InAppBilling.sendPendingRequest on the thread that
 * runs it.
 */
package com.solsatra.android.iab;

final class DelayedRequestSender
  implements Runnable
{
  private InAppBilling billing;

  DelayedRequestSender(InAppBilling paramInAppBilling)
  {
    this.billing = paramInAppBilling;
  }

  @Override
  public final void run()
  {
    try
    {
      // An interrupted sleep is ignored, so the send happens sooner rather than being skipped.
      Thread.sleep(5000L);
    }
    catch (Exception localException)
    {
    }
    this.billing.sendPendingRequest();
  }
}
