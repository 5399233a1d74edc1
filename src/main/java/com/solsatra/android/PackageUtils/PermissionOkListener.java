package com.solsatra.android.PackageUtils;

import android.content.DialogInterface;

final class PermissionOkListener implements DialogInterface.OnClickListener
{
    PermissionOkListener(PermissionDialogTask task)
    {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        PermissionPlugin.infoDialogClosed = true;
    }
}
