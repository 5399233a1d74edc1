/*
 * Asks the cursor view to redraw, run from the UI thread.
 */
package com.solsatra.android.GLUtils.controller;

final class InvalidateCursorTask implements Runnable {
    @Override
    public final void run() {
        ControllerPointer.cursorView.invalidate();
    }
}
