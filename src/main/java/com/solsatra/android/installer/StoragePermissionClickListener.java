/*
 * Click handler for the storage-permission dialog's only button: it sets the installer's
 * permissionState to 2 whatever button index is reported.
 */
package com.solsatra.android.installer;

import android.content.DialogInterface;

final class StoragePermissionClickListener implements DialogInterface.OnClickListener {
    private StoragePermissionDialogRunnable owner;

    StoragePermissionClickListener(StoragePermissionDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.installer.permissionState = 2;
    }
}
