/*
 * Mirrors PauseWebViewTask: only when isPaused is set does it resume the WebView, call the page's
 * onResume script function and clear the flag.
 */
package com.solsatra.glads;

final class ResumeWebViewTask implements Runnable
{
    private AndroidWebView view;

    ResumeWebViewTask(AndroidWebView view)
    {
        this.view = view;
    }

    public final void run()
    {
        if(view.isPaused)
        {
            view.webView.onResume();
            view.webView.loadUrl("javascript:onResume();");
            view.isPaused = false;
        }
    }
}
