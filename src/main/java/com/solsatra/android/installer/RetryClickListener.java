/*
 * Records result 2 and sets retryUsed on the installer, so the next error dialog offers the
 * settings button instead of retry.
 */
package com.solsatra.android.installer;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener
{
  private ErrorDialogTask task;
  
  RetryClickListener(ErrorDialogTask task)
  {
    this.task = task;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    this.task.installer.dialogResult = 2;
    this.task.installer.retryUsed = true;
  }
}
