/*
 * Runnable that shows a one-button dialog on the current activity, with a pending-transaction
 * title and message. Its OK button runs ConfirmClickListener, which reads orderId from this task.
 */
package com.solsatra.android.iab;

final class PendingTransactionDialogTask
  implements Runnable
{
  final String orderId;

  PendingTransactionDialogTask(GMPHelper helper, String orderId)
  {
    this.orderId = orderId;
  }

  @Override
  public final void run()
  {
    int messageResId = com.solsatra.android.ANMP.GloftMVHM.R.string.waitting_confirm;
    int titleResId = com.solsatra.android.ANMP.GloftMVHM.R.string.pending_transaction;
    android.app.Activity activity = InAppBillingPlugin.getActivityContext();
    // Uses the Activity stored by InAppBillingPlugin, so onPluginStart must already have run.
    IABDialog dialog = IABDialog.createDialog(activity, IABDialog.MODE_OK, messageResId);
    dialog.setHeader(titleResId);
    dialog.setButton(1, com.solsatra.android.ANMP.GloftMVHM.R.string.iab_ok, new ConfirmClickListener(this, dialog));
    dialog.show();
  }
}
