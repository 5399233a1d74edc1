/*
 * Same as DelayedRequestSender but waits 2000 ms before calling InAppBilling.sendPendingRequest;
 * an interrupted sleep only makes the send happen sooner.
 */
package com.solsatra.android.iab;

final class ShortDelayRequestSender
  implements Runnable
{
  private InAppBilling billing;

  ShortDelayRequestSender(InAppBilling paramInAppBilling)
  {
    this.billing = paramInAppBilling;
  }

  @Override
  public final void run()
  {
    try
    {
      Thread.sleep(2000L);
    }
    catch (Exception localException)
    {
    }
    this.billing.sendPendingRequest();
  }
}
