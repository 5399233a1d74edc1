package com.solsatra.android.iab;

/**
 * Shows an error dialog with cancel and retry buttons for the product.
 */
final class RetryDialogTask
  implements Runnable
{
  final GMPHelper helper;
  private int titleResId;
  private int messageResId;
  final String productId;

  RetryDialogTask(GMPHelper paramGMPHelper, int paramInt1, int paramInt2, String paramString)
  {
    this.helper = paramGMPHelper;
    this.titleResId = paramInt1;
    this.messageResId = paramInt2;
    this.productId = paramString;
  }

  @Override
  public final void run()
  {
    android.app.Activity localActivity = InAppBillingPlugin.getActivityContext();
    int m = com.solsatra.android.ANMP.GloftMVHM.R.string.iab_cancel;
    IABDialog localIABDialog = IABDialog.createDialog(localActivity, IABDialog.MODE_YES_NO, this.titleResId);
    localIABDialog.setHeader(this.messageResId);
    // Button 0 cancels and button 2 retries.
    localIABDialog.setButton(0, m, new DismissErrorListener(this, localIABDialog));
    localIABDialog.setButton(2, com.solsatra.android.ANMP.GloftMVHM.R.string.iab_retry, new DismissRetryListener(this, localIABDialog));
    localIABDialog.show();
  }
}
