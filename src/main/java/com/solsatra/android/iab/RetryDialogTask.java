/*
 * Runnable that shows a yes/no dialog with the given message and title on the current activity.
 * Its cancel button is handled by DismissErrorListener and its retry button by
 * DismissRetryListener. Both listeners receive this task, from which helper and productId can be
 * read within the package.
 */
package com.solsatra.android.iab;

final class RetryDialogTask
  implements Runnable
{
  final GMPHelper helper;
  private int messageResId;
  private int titleResId;
  final String productId;

  RetryDialogTask(GMPHelper helper, int messageResId, int titleResId, String productId)
  {
    this.helper = helper;
    this.messageResId = messageResId;
    this.titleResId = titleResId;
    this.productId = productId;
  }

  @Override
  public final void run()
  {
    // Relies on InAppBillingPlugin having stored an Activity in onPluginStart.
    android.app.Activity activity = InAppBillingPlugin.getActivityContext();
    IABDialog dialog = IABDialog.createDialog(activity, IABDialog.MODE_YES_NO, this.messageResId);
    dialog.setHeader(this.titleResId);
    dialog.setButton(0, com.solsatra.android.ANMP.GloftMVHM.R.string.iab_cancel, new DismissErrorListener(this, dialog));
    dialog.setButton(2, com.solsatra.android.ANMP.GloftMVHM.R.string.iab_retry, new DismissRetryListener(this, dialog));
    dialog.show();
  }
}
