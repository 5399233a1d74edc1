/*
 * Retry-button handler for the permission retry dialog; it records action 2 in
 * PermissionPlugin.retryDialogAction for other code to read.
 */
package com.solsatra.android.PackageUtils;

import android.content.DialogInterface;

final class RetryPermissionListener implements DialogInterface.OnClickListener
{
    RetryPermissionListener(PermissionRetryDialogTask task)
    {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        PermissionPlugin.retryDialogAction = 2; // retry
    }
}
