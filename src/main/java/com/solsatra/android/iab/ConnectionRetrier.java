package com.solsatra.android.iab;

public class ConnectionRetrier
{
  public void retryConnection()
  {
    GMPUtils utils = GMPUtils.getInstance();
    GMPHelper helper = GMPHelper.getInstance();
    // Marked pending before connecting so a later result is expected.
    helper.setResultPending(true);
    // Connection uses either the activity flow or the plain flow, both with subscriptionCallback.
    if (utils.useActivity)
    {
      utils.connectWithActivity(InAppBillingPlugin.getActivityContext(), helper.subscriptionCallback);
      return;
    }
    utils.connect(helper.subscriptionCallback);
  }
}
