/*
 * Shows or hides the progress bar with the given view id; hiding uses GONE, so the bar's space is
 * released too. A missing view or a non-ProgressBar id throws and is ignored.
 */
package com.solsatra.android.installer;

import android.view.View;
import android.widget.ProgressBar;

final class ProgressBarVisibilityRunnable implements Runnable {
    private GameInstaller installer;
    private int viewId;
    private boolean visible;

    ProgressBarVisibilityRunnable(GameInstaller installer, int viewId, boolean visible) {
        this.installer = installer;
        this.viewId = viewId;
        this.visible = visible;
    }

    @Override
    public final void run() {
        try {
            ProgressBar bar = (ProgressBar) installer.findViewById(viewId);
            bar.setVisibility(visible ? View.VISIBLE : View.GONE);
        } catch (Exception ignored) {
        }
    }
}
