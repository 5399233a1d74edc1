/*
 * Treats the back key on the error dialog like cancel: it records result 1 on the installer and
 * dismisses the dialog. Returning true consumes back; other keys pass through.
 */
package com.solsatra.android.installer;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class KeyDismissListener implements DialogInterface.OnKeyListener
{
  private ErrorDialogTask task;
  
  KeyDismissListener(ErrorDialogTask task)
  {
    this.task = task;
  }
  
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      this.task.installer.dialogResult = 1;
      dialog.dismiss();
      return true;
    }
    return false;
  }
}
