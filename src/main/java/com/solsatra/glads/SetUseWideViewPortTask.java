/*
 * Sets whether the web view honours a page's viewport meta tag and uses a wide layout width, with
 * the value fixed at construction.
 */
package com.solsatra.glads;

final class SetUseWideViewPortTask implements Runnable
{
    private AndroidWebView view;
    private boolean useWideViewPort;

    SetUseWideViewPortTask(AndroidWebView view, boolean useWideViewPort)
    {
        this.view = view;
        this.useWideViewPort = useWideViewPort;
    }

    public final void run()
    {
        view.webView.getSettings().setUseWideViewPort(useWideViewPort);
    }
}
