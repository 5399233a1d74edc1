/*
 * Runnable that loads one URL, usually a "javascript:" URL, into the pop-up web view when it runs
 * on the view's thread.
 */
package com.solsatra.popupslib;

final class LoadUrlTask implements Runnable {
    private PopUpsViewComponent component;
    private String url;

    LoadUrlTask(PopUpsViewComponent component, String url) {
        this.component = component;
        this.url = url;
    }

    @Override
    public final void run() {
        // The web view can be destroyed between posting and running, so a null web view skips the
        // load.
        if (this.component.webView != null) {
            this.component.webView.loadUrl(this.url);
        }
    }
}
