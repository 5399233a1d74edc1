/*
 * Creates the web view for target, configures it hidden and transparent, attaches it full-size to
 * the shared parent view, and exposes handler to page script. Target receives the new WebView in
 * its webView field, while handler supplies the page and chrome clients, the touch listener and
 * the JavaScript bridge, so one object may serve as both. Most of the other tasks in this package
 * dereference webView, so this task must run before any of them.
 */
package com.solsatra.glads;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

final class InitWebViewTask implements Runnable
{
    private AndroidWebView target;
    private AndroidWebView handler;

    InitWebViewTask(AndroidWebView target, AndroidWebView handler)
    {
        this.target = target;
        this.handler = handler;
    }

    public final void run()
    {
        target.webView = new WebView(Utils.GetContext());
        target.webView.setScrollContainer(false);
        target.webView.setVerticalScrollBarEnabled(false);
        target.webView.setHorizontalScrollBarEnabled(false);
        target.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        target.webView.getSettings().setJavaScriptEnabled(true);
        target.webView.setWebViewClient(new AndroidWebViewClient(handler));
        target.webView.setWebChromeClient(new AndroidChromeClient(handler));
        // Starts GONE, so nothing shows until a later task such as EnterFullScreenTask makes it
        // visible.
        target.webView.setVisibility(View.GONE);
        target.webView.setBackgroundColor(Color.TRANSPARENT);
        target.webView.getSettings().setSupportZoom(false);
        target.webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Together with the next setting, this lets page script open new windows; those requests
        // are delivered to the chrome client built from handler.
        target.webView.getSettings().setSupportMultipleWindows(true);
        target.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // The file-URL access setters exist only from API 16, so older devices keep their platform
        // defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            target.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            target.webView.getSettings().setAllowFileAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // Setting android 5.0 Lollipop WebView mixed content default mode to MIXED_CONTENT_ALWAYS_ALLOW
            target.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Overview mode is applied only from API 19 here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            target.webView.getSettings().setLoadWithOverviewMode(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            // Setting Jelly Bean MediaPlaybackRequiresUserGesture default value to false
            target.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        // handler must implement View.OnTouchListener, and every touch on the web view reaches it.
        target.webView.setOnTouchListener(handler);
        target.webView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        // Attached with fill-parent params; SetWebViewLayoutTask can later give it a different
        // position and size.
        Utils.GetParentView().addView(target.webView);
        // Exposes handler's methods to pages under the global name GLAdsV2; from API 17 only
        // methods annotated @JavascriptInterface are reachable from script.
        target.webView.addJavascriptInterface(handler, "GLAdsV2");
    }
}
