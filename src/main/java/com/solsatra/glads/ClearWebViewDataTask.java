/*
 * Wipes the web view's cache, including disk files, and its back-forward history, then removes
 * every stored cookie, choosing the cookie API by platform level.
 */
package com.solsatra.glads;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

final class ClearWebViewDataTask implements Runnable
{
    private AndroidWebView view;

    ClearWebViewDataTask(AndroidWebView view)
    {
        this.view = view;
    }

    public final void run()
    {
        view.webView.clearCache(true);
        view.webView.clearHistory();

        // From API 22, the asynchronous removeAllCookies followed by flush persists the removal;
        // the null callback means no result is reported back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        }
        else
        {
            // Older releases need CookieSyncManager to carry the in-memory cookie removal to
            // storage, which is why sync is called after stopSync.
            CookieSyncManager syncManager = CookieSyncManager.createInstance(
                    view.webView.getContext());

            syncManager.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            syncManager.stopSync();
            syncManager.sync();
        }
    }
}
