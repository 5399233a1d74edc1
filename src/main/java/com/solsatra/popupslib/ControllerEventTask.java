/*
 * Runnable posted to the pop-up web view by the back-key handling. It sends controller event 16
 * with state 0.0 to the page's script and then hides the pop-up.
 */
package com.solsatra.popupslib;

import java.util.Locale;

final class ControllerEventTask implements Runnable {
    private PopUpsViewComponent component;

    ControllerEventTask(PopUpsViewComponent component) {
        this.component = component;
    }

    @Override
    public final void run() {
        // Locale.US keeps the decimal point, giving "javascript:onControllerEvent(16, 0.000000)"
        // in every locale.
        String javascript = String.format(Locale.US, "javascript:onControllerEvent(%d, %f)", 16, 0.0d);
        this.component.webView.loadUrl(javascript);
        // Hiding rebuilds the web view, so the script call is issued first.
        this.component.hideView();
    }
}
