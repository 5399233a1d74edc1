/*
 * Shows the storage-permission notice as a modal dialog with a single button, whose
 * StoragePermissionClickListener records permissionState 2 on the installer. The listener reaches
 * the installer through this runnable's package-visible field.
 */
package com.solsatra.android.installer;

import android.app.AlertDialog;

import com.solsatra.android.ANMP.GloftMVHM.R;

final class StoragePermissionDialogRunnable implements Runnable {
    final GameInstaller installer;

    StoragePermissionDialogRunnable(GameInstaller installer) {
        this.installer = installer;
    }

    @Override
    public final void run() {
        // Create an alert dialog
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(GameInstaller.m_sInstance);
        alertBuilder.setTitle(R.string.PERMISSION_STORAGE_INITIAL_TITLE)
                .setMessage(R.string.PERMISSION_STORAGE_INITIAL_TEXT)
                .setNegativeButton(R.string.UTILS_SKB_OK, new StoragePermissionClickListener(this));
        AlertDialog alert = alertBuilder.create();
        // Back press and touches outside are both blocked, so the button is the only way to close
        // the dialog.
        alert.setCancelable(false);
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }
}
