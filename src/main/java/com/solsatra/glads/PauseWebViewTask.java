/*
 * Pauses the web view once: it calls the page's onPause script function, suspends the WebView, and
 * sets isPaused so that repeated runs do nothing.
 */
package com.solsatra.glads;

final class PauseWebViewTask implements Runnable
{
    private AndroidWebView view;

    PauseWebViewTask(AndroidWebView view)
    {
        this.view = view;
    }

    public final void run()
    {
        if(!view.isPaused)
        {
            view.webView.loadUrl("javascript:onPause();");
            view.webView.onPause();
            view.isPaused = true;
        }
    }
}
