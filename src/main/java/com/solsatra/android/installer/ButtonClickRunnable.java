/*
 * Simulates a tap on one button by calling performClick, which fires its click listener; any
 * exception from that call is swallowed.
 */
package com.solsatra.android.installer;

import android.widget.Button;

final class ButtonClickRunnable implements Runnable {
    private Button button;

    ButtonClickRunnable(GameInstaller installer, Button button) {
        this.button = button;
    }

    @Override
    public final void run() {
        try {
            this.button.performClick();
        } catch (Exception ignored) {
        }
    }
}
