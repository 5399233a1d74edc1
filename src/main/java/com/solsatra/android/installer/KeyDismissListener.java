package com.solsatra.android.installer;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Handles the back key while the error dialog is shown.
 */
final class KeyDismissListener implements DialogInterface.OnKeyListener
{
  private ErrorDialogTask EDT;
  
  KeyDismissListener(ErrorDialogTask paramErrorDialogTask)
  {
    this.EDT = paramErrorDialogTask;
  }
  
  public final boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    // 4 is the back key
    if (paramInt == 4)
    {
      // Back counts as cancel, the same dialogResult value 1 that CancelClickListener sets.
      this.EDT.installer.dialogResult = 1;
      paramDialogInterface.dismiss();
      return true;
    }
    return false;
  }
}
