/*
 * Cancel-button handler for the permission retry dialog; it records action 1 in
 * PermissionPlugin.retryDialogAction for other code to read.
 */
package com.solsatra.android.PackageUtils;

import android.content.DialogInterface;

final class PermissionCancelListener implements DialogInterface.OnClickListener
{
    PermissionCancelListener(PermissionRetryDialogTask task)
    {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        PermissionPlugin.retryDialogAction = 1; // cancel
    }
}
