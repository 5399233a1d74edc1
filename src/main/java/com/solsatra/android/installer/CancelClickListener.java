/*
 * Records result 1 on the installer when the error dialog's cancel button is pressed; the
 * AlertDialog then dismisses itself.
 */
package com.solsatra.android.installer;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{
  private ErrorDialogTask task;
  
  CancelClickListener(ErrorDialogTask task)
  {
    this.task = task;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    this.task.installer.dialogResult = 1;
  }
}
