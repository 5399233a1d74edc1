/*
 * Builds and shows an error dialog on the installer's shared instance, with a cancel button, a
 * back-key handler and one positive button. The listeners report the user's choice by writing
 * result codes into fields of the installer passed in: 1 for cancel or back, 2 for retry or
 * settings.
 */
package com.solsatra.android.installer;

import android.app.AlertDialog;

import com.solsatra.android.ANMP.GloftMVHM.R;

final class ErrorDialogTask implements Runnable
{
  final GameInstaller installer;
  private String title;
  private String message;
  private boolean retryAllowed;
  
  ErrorDialogTask(GameInstaller installer, String title, String message, boolean retryAllowed)
  {
    this.installer = installer;
    this.title = title;
    this.message = message;
    this.retryAllowed = retryAllowed;
  }
  
  public final void run()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(GameInstaller.m_sInstance);
    
    builder.setTitle(this.title).setMessage(this.message).setCancelable(true).setNegativeButton(R.string.UTILS_SKB_CANCEL, new CancelClickListener(this)).setOnKeyListener(new KeyDismissListener(this));
    
    // Retry is offered only once; afterwards the user is sent to the settings
    if ((this.retryAllowed) && (!this.installer.retryUsed)) {
      builder.setPositiveButton(R.string.UTILS_SKB_RETRY, new RetryClickListener(this));
    } else {
      builder.setPositiveButton(R.string.UTILS_SKB_OPEN_SETTINGS, new SettingsClickListener(this));
    }
    AlertDialog dialog = builder.create();
    // Overrides the builder's setCancelable(true), so back does not cancel the dialog; back is
    // still caught by the key listener.
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }
}
