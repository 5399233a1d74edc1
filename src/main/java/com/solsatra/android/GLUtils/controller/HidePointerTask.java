/*
 * UI-thread task that hides and re-centers the cursor, then clears the visible flag that clicks
 * check.
 */
package com.solsatra.android.GLUtils.controller;

import android.view.View;

final class HidePointerTask implements Runnable {
    @Override
    public final void run() {
        ControllerPointer.cursorView.setVisibility(View.GONE);
        ControllerPointer.refreshCursorImage();
        ControllerPointer.stopClickAnimation();
        ControllerPointer.visible = false;
    }
}
