/*
 * Chrome client installed on the pop-up web view so that page console output is taken over by the
 * client instead of being handled by the web view.
 */
package com.solsatra.popupslib;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

final class ConsoleLogChromeClient extends WebChromeClient {
    /**
     * The component argument is not kept.
     */
    ConsoleLogChromeClient(PopUpsViewComponent component) {
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage cm) {
        StringBuilder sb = new StringBuilder();
        sb.append(cm.message()).append(" -- From line ").append(cm.lineNumber());

        // Returning true marks every console message as handled, so the web view does not log it
        // itself.
        return true;
    }

}
