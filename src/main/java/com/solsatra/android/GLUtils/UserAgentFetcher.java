/*
 * Reads the default user agent from a throwaway WebView into Device.userAgent; if that fails, a
 * fixed fallback string is stored instead.
 */
package com.solsatra.android.GLUtils;

import android.webkit.WebView;

final class UserAgentFetcher implements Runnable
{
    @Override
    public final void run()
    {
        try
        {
            Device.webView = new WebView(SUtils.getApplicationContext());
            Device.userAgent = Device.webView.getSettings().getUserAgentString();
            Device.webView = null;
        }
        catch (Exception ex)
        {
            Device.userAgent = "GL_EMU_001";
        }
    }
}
