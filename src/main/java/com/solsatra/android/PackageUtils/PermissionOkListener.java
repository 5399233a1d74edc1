package com.solsatra.android.PackageUtils;

import android.content.DialogInterface;

final class PermissionOkListener implements DialogInterface.OnClickListener
{
    PermissionOkListener(PermissionDialogTask pdt)
    {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        PermissionPlugin.infoDialogClosed = true;
    }
}
