/*
 * Click listener whose only effect is dismissing its IABDialog, the same behavior as
 * DialogCloseListener.
 */
package com.solsatra.android.iab;

import android.view.View;

final class DialogDismissListener
  implements View.OnClickListener
{
  private IABDialog dialog;

  DialogDismissListener(IABDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
