/*
 * Runnable that calls InAppBilling.handleRequest with the fixed code 1, which matches RequestTask
 * built with code 1.
 */
package com.solsatra.android.iab;

final class DefaultRequestTask
  implements Runnable
{
  private InAppBilling billing;

  DefaultRequestTask(InAppBilling billing)
  {
    this.billing = billing;
  }

  @Override
  public final void run()
  {
    // Any exception from the request is discarded.
    try
    {
      this.billing.handleRequest(1);
      return;
    }
    catch (Exception localException)
    {
    }
  }
}
