package com.solsatra.android.installer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The open-settings button also reports dialogResult 2, the same value as retry.
 */
final class SettingsClickListener implements DialogInterface.OnClickListener
{
  private ErrorDialogTask EDT;
  
  SettingsClickListener(ErrorDialogTask paramErrorDialogTask)
  {
    this.EDT = paramErrorDialogTask;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.EDT.installer.dialogResult = 2;
    // 268435456 is FLAG_ACTIVITY_NEW_TASK
    try
    {
      // Opens this app's details page, falling back to the general application settings list if
      // that fails.
      Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
      localIntent.setData(Uri.parse("package:com.solsatra.android.ANMP.GloftMVHM"));
      // Needed because the activity is started outside an activity task stack context.
      localIntent.setFlags(268435456);
      GameInstaller.m_sInstance.startActivity(localIntent);
    }
    catch (Exception localException) {
      Intent localIntent = new Intent("android.settings.APPLICATION_SETTINGS");
      localIntent.setFlags(268435456);
      GameInstaller.m_sInstance.startActivity(localIntent);
    }
  }
}
