/*
 * UI-thread task that re-centers and shows the cursor, redraws it, then sets the visible flag that
 * clicks check.
 */
package com.solsatra.android.GLUtils.controller;

import android.view.View;

final class ShowPointerTask implements Runnable {
    @Override
    public final void run() {
        ControllerPointer.cursorView.setVisibility(View.VISIBLE);
        ControllerPointer.refreshCursorImage();
        ControllerPointer.startClickAnimation();
        ControllerPointer.visible = true;
    }
}
