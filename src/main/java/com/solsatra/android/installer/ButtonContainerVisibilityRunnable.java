/*
 * Shows or hides a button by toggling the FrameLayout that holds it rather than the button itself,
 * so with GONE the whole slot collapses.
 */
package com.solsatra.android.installer;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

final class ButtonContainerVisibilityRunnable implements Runnable {
    private GameInstaller installer;
    private int viewId;
    private boolean visible;

    ButtonContainerVisibilityRunnable(GameInstaller installer, int viewId, boolean visible) {
        this.installer = installer;
        this.viewId = viewId;
        this.visible = visible;
    }

    @Override
    public final void run() {
        try {
            Button button = (Button) installer.findViewById(viewId);
            // The button's direct parent must be a FrameLayout; a missing view or another parent
            // type throws and is silently ignored.
            FrameLayout container = (FrameLayout) button.getParent();
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
        } catch (Exception ignored) {
        }
    }
}
