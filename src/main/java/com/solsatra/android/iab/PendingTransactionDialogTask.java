package com.solsatra.android.iab;

/**
 * Shows a pending transaction dialog whose OK button reports the order id.
 */
final class PendingTransactionDialogTask
  implements Runnable
{
  final String orderId;

  PendingTransactionDialogTask(GMPHelper paramGMPHelper, String orderId)
  {
    this.orderId = orderId;
  }

  @Override
  public final void run()
  {
    int m = com.solsatra.android.ANMP.GloftMVHM.R.string.waitting_confirm;
    int n = com.solsatra.android.ANMP.GloftMVHM.R.string.pending_transaction;
    // Needs the plugin to have started so the activity is set.
    android.app.Activity localActivity = InAppBillingPlugin.getActivityContext();
    IABDialog localIABDialog = IABDialog.createDialog(localActivity, IABDialog.MODE_OK, m);
    localIABDialog.setHeader(n);
    localIABDialog.setButton(1, com.solsatra.android.ANMP.GloftMVHM.R.string.iab_ok, new ConfirmClickListener(this, localIABDialog));
    localIABDialog.show();
  }
}
