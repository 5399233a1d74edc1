package com.solsatra.android.installer;

import android.content.DialogInterface;

/**
 * The retry button reports dialogResult 2 and uses up the single retry.
 */
final class RetryClickListener implements DialogInterface.OnClickListener
{
  private ErrorDialogTask EDT;
  
  RetryClickListener(ErrorDialogTask paramErrorDialogTask)
  {
    this.EDT = paramErrorDialogTask;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.EDT.installer.dialogResult = 2;
    // Once set, later error dialogs offer open-settings instead of retry.
    this.EDT.installer.retryUsed = true;
  }
}
