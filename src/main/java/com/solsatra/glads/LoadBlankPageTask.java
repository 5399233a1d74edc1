/*
 * Navigates a detached web view to an empty page and then destroys it, after which that WebView
 * must not be used again.
 */
package com.solsatra.glads;

import android.webkit.WebView;

final class LoadBlankPageTask implements Runnable
{
    private WebView webView;

    LoadBlankPageTask(ReleaseWebViewTask outer, WebView webView) {
        this.webView = webView;
    }

    public final void run ()
    {
        this.webView.loadUrl("about:blank");
        this.webView.destroy();
    }
}
