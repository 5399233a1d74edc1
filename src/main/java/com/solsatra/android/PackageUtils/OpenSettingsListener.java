/*
 * Settings-button handler for the permission retry dialog. It sets
 * PermissionPlugin.retryDialogAction to 3 and opens this app's details page in system settings as
 * a new task.
 */
package com.solsatra.android.PackageUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

final class OpenSettingsListener implements DialogInterface.OnClickListener
{
    OpenSettingsListener(PermissionRetryDialogTask task)
    {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        PermissionPlugin.retryDialogAction = 3; // waiting for the user in the settings
        try
        {
            Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            settings.setData(Uri.parse("package:com.solsatra.android.ANMP.GloftMVHM"));
            settings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PermissionPlugin.activity.startActivity(settings);
        }
        catch (Exception e)
        {
            // If the details page cannot be started, this falls back to the general application
            // settings list; an exception here is not caught.
            Intent settings = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
            settings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PermissionPlugin.activity.startActivity(settings);
        }
    }
}
