/*
 * Web view client for the pop-up page. It reports page state to native code, shows or hides the
 * web view when loading ends, and hands every navigation to PopUpsViewComponent.handleUrl.
 * closeRequested is set by handleUrl and by the back key, and reset on each page start. It stops a
 * finishing page from being shown again.
 */
package com.solsatra.popupslib;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solsatra.popupslib.PopUpsManager.PopUpsError;
import com.solsatra.popupslib.PopUpsManager.ViewState;

final class PopUpsWebViewClient extends WebViewClient {
    private PopUpsViewComponent component;
    /**
     * Public so the view component can set it when the user exits.
     */
    public boolean closeRequested = false;

    PopUpsWebViewClient(PopUpsViewComponent component) {
        this.component = component;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Whenever close is not requested, this reports state 2 to native code and marks the page
        // finished. The web view becomes VISIBLE only if the component's visible flag is set, and
        // GONE otherwise.
        if (!this.closeRequested) {
            PopUpsBridgeClass.OnViewState(ViewState.E_VS_VISIBLE.getCode());
            view.getVisibility();
            int newVisibility;
            if (!this.component.visible) {
                newVisibility = View.GONE;
                this.component.pageVisible = false;
            } else {
                this.component.pageVisible = true;
                newVisibility = View.VISIBLE;
            }
            this.component.pageFinished = true;
            view.setVisibility(newVisibility);
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Each new load clears any earlier close request so the new page can be shown.
        this.closeRequested = false;
        this.component.pageStarted = true;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Clearing pageFinished makes VisibilityTask keep the web view hidden. Error code -1 is
        // sent to native code, and a page already on screen is hidden.
        this.component.pageFinished = false;
        PopUpsBridgeClass.OnErrorMessage(PopUpsError.E_UNDEFINED.getCode());

        if (this.component.pageVisible) {
            this.component.hideView();
        }

    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The default WebViewClient behavior cancels the load on an SSL error.
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The component always returns true, so the web view never follows links itself.
        return this.component.handleUrl(this, url);
    }
}
