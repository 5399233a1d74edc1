/*
 * Closes the given IABDialog whenever the view this listener is attached to is clicked.
 */
package com.solsatra.android.iab;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
  private IABDialog dialog;
  
  DismissClickListener(IABDialog dialog)
  { 
    this.dialog = dialog;
  }
  @Override
  public final void onClick(View v) {
    dialog.dismiss();
  }
}
