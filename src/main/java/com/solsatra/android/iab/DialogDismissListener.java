package com.solsatra.android.iab;

import android.view.View;

/**
 * Button listener that only closes the given dialog.
 */
final class DialogDismissListener
  implements View.OnClickListener
{
  private IABDialog dialog;

  DialogDismissListener(IABDialog paramIABDialog)
  {
    this.dialog = paramIABDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
