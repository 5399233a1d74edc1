/*
 * Background thread that calls startDownload on each of the installer's download components in
 * list order, one after another on this thread.
 */
package com.solsatra.android.installer;

import com.solsatra.android.installer.utils.DownloadComponent;

final class DownloadStarterThread extends Thread {
    private GameInstaller installer;

    DownloadStarterThread(GameInstaller installer) {
        this.installer = installer;
    }

    @Override
    public final void run() {
        for (final DownloadComponent downloadComponent : installer.downloadComponents) {
            downloadComponent.startDownload();
        }
    }
}
