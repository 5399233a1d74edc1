/*
 * Layout listener that infers whether the soft keyboard is shown from how much of the view's
 * height stays visible, and shows or hides the browser's cursor to match.
 */
package com.solsatra.ingamebrowser;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private InGameBrowser browser;
	private View view;
	
	KeyboardVisibilityListener(InGameBrowser browser, View view) {
		this.browser = browser;
		this.view = view;
	}
	
	@Override
    public final void onGlobalLayout() {
		Rect visibleFrame = new Rect();

        this.view.getWindowVisibleDisplayFrame(visibleFrame);
        int visibleHeight = visibleFrame.bottom - visibleFrame.top;
        
        int viewHeight = this.view.getHeight();
        
        // Example: a visible frame 1000 of 1920 pixels tall gives about 0.52, not above 0.8, so
        // the keyboard counts as shown.
        double ratio = (double)visibleHeight / viewHeight;

        // A visible frame much smaller than the view means the soft keyboard is shown
        boolean keyboardHidden = (viewHeight == 0) || ratio > 0.8;

        // Runs on every layout pass; it updates the shared keyboardVisible flag and hides the
        // cursor while the keyboard is up.
        if (!keyboardHidden) {
        	this.browser.keyboardVisible = true;
        	this.browser.cursor.setVisibility(View.INVISIBLE);
        } else {
        	this.browser.keyboardVisible = false;
        	this.browser.cursor.setVisibility(View.VISIBLE);	
        }
    }
}
