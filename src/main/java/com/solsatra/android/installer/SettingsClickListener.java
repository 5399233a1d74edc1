/*
 * Records result 2 on the installer, then opens this app's details page in the system settings;
 * NEW_TASK lets the screen start as its own task.
 */
package com.solsatra.android.installer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class SettingsClickListener implements DialogInterface.OnClickListener
{
  private ErrorDialogTask task;
  
  SettingsClickListener(ErrorDialogTask task)
  {
    this.task = task;
  }
  
  public final void onClick(DialogInterface dialog, int which)
  {
    this.task.installer.dialogResult = 2;
    try
    {
      Intent settings = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
      settings.setData(Uri.parse("package:com.solsatra.android.ANMP.GloftMVHM"));
      settings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      GameInstaller.m_sInstance.startActivity(settings);
    }
    catch (Exception e) {
      Intent settings = new Intent("android.settings.APPLICATION_SETTINGS");
      settings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      GameInstaller.m_sInstance.startActivity(settings);
    }
  }
}
