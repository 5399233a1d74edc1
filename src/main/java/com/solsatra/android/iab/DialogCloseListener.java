/*
 * Click listener that only dismisses the IABDialog it was built with; the clicked view is ignored.
 */
package com.solsatra.android.iab;

import android.view.View;

final class DialogCloseListener
  implements View.OnClickListener
{
  private IABDialog dialog;

  DialogCloseListener(IABDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
