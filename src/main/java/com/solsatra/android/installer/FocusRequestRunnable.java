/*
 * Gives a button focus, first making it focusable in touch mode, since requestFocus fails in touch
 * mode for views that aren't.
 */
package com.solsatra.android.installer;

import android.widget.Button;

final class FocusRequestRunnable implements Runnable {
    private Button button;

    FocusRequestRunnable(GameInstaller installer, Button button) {
        this.button = button;
    }

    @Override
    public final void run() {
        try {
            this.button.setFocusableInTouchMode(true);
            this.button.requestFocus();
        } catch (Exception e) {
        }
    }
}
