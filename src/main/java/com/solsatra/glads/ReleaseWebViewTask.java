/*
 * Tears down the web view. It marks it released, leaves full screen, swaps in default clients,
 * detaches it from the parent and clears the field, while LoadBlankPageTask blanks and destroys
 * the WebView itself three seconds later.
 */
package com.solsatra.glads;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ReleaseWebViewTask implements Runnable
{
    private AndroidWebView view;

    ReleaseWebViewTask(AndroidWebView view)
    {
        this.view = view;
    }

    public final void run()
    {
        view.isReleased = true;
        view.CloseFullScreen();
        // Plain clients replace the handler-backed ones, so page callbacks no longer reach
        // AndroidWebView while the view lingers.
        view.webView.setWebViewClient(new WebViewClient());
        view.webView.setWebChromeClient(new WebChromeClient());
        Utils.GetParentView().removeView(view.webView);
        // A local copy is needed because the field is set to null below, before the delayed task
        // runs.
        final WebView webView = view.webView;
        Utils.GetParentView().postDelayed(new LoadBlankPageTask(this, webView), 3000);
        view.webView = null;
    }
}
