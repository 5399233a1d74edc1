package com.solsatra.android.installer;

import android.content.DialogInterface;

/**
 * The cancel button reports dialogResult 1 to the installer.
 */
final class CancelClickListener implements DialogInterface.OnClickListener
{
  private ErrorDialogTask EDT;
  
  CancelClickListener(ErrorDialogTask paramErrorDialogTask)
  {
    this.EDT = paramErrorDialogTask;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.EDT.installer.dialogResult = 1;
  }
}
