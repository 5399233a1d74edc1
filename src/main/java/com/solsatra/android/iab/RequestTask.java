/*
 * Runnable that passes its stored code to InAppBilling.handleRequest and discards any exception
 * that call throws.
 */
package com.solsatra.android.iab;

final class RequestTask
  implements Runnable
{
  private InAppBilling billing;
  private int code;

  RequestTask(InAppBilling billing, int code)
  {
    this.billing = billing;
    this.code = code;
  }

  @Override
  public final void run()
  {
    try
    {
      this.billing.handleRequest(this.code);
      return;
    }
    catch (Exception localException)
    {
    }
  }
}
