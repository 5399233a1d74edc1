/*
 * Pushes the current download progress into the linear bar, whose maximum the state screens set in
 * KiB plus one.
 */
package com.solsatra.android.installer;

import android.widget.ProgressBar;

import com.solsatra.android.ANMP.GloftMVHM.R;

final class ProgressUpdateRunnable implements Runnable {
    private GameInstaller installer;

    ProgressUpdateRunnable(GameInstaller installer) {
        this.installer = installer;
    }

    @Override
    public final void run() {
        try {
            ProgressBar progress = (ProgressBar) installer
                    .findViewById(R.id.data_downloader_linear_progress_bar);

            if (progress != null) {
                // For result codes 20 and 41 only progressOffset counts; otherwise downloaded
                // bytes become KiB and are added to it, e.g. 2,097,152 bytes with offset 100 give
                // 2048 + 100 = 2148.
                if (installer.resultCode == 20
                        || installer.resultCode == 41) {

                    progress.setProgress(installer.progressOffset);
                } else {
                    progress.setProgress((int) (installer.downloadedSize / 1024) + installer.progressOffset);
                }

            }
        } catch (Exception ignored) {
        }
    }
}
