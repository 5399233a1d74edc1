/*
 * Replaces the user-agent string the web view sends; a null or empty value restores the system
 * default.
 */
package com.solsatra.glads;

final class SetUserAgentTask implements Runnable
{
    private AndroidWebView view;
    private String userAgent;

    SetUserAgentTask(AndroidWebView view, String userAgent)
    {
        this.view = view;
        this.userAgent = userAgent;
    }

    public final void run()
    {
        view.webView.getSettings().setUserAgentString(userAgent);
    }
}
