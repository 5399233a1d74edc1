/*
 * Raises the web view above its siblings in the parent's drawing order when run.
 */
package com.solsatra.glads;

final class BringWebViewToFrontTask implements Runnable
{
    private AndroidWebView view;

    BringWebViewToFrontTask(AndroidWebView view)
    {
        this.view = view;
    }

    public final void run()
    {
        view.webView.bringToFront();
    }
}
