/*
 * Owns the pop-up WebView and its container inside the manager's parent layout. It loads a local
 * HTML file, tracks load and visibility flags, and routes page navigations by URL prefix. showView
 * rebuilds the web view on every show and every hide. The flags (visible, pageVisible,
 * pageStarted, pageFinished) are set here, by PopUpsWebViewClient and by VisibilityTask, and
 * getViewState reads them. They live on the component, so they carry over when the web view is
 * rebuilt. A viewport must be set through setViewport before showView builds a web view, because
 * createWebView reads its position and size.
 */
package com.solsatra.popupslib;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.solsatra.android.GLUtils.TopLayer;
import com.solsatra.ingamebrowser.InGameBrowser;
import com.solsatra.popupslib.PopUpsManager.PopUpsError;
import com.solsatra.popupslib.PopUpsManager.ViewState;

import java.io.File;

public class PopUpsViewComponent {
    WebView webView;
    private RelativeLayout container;

    private LayoutParams layoutParams;
    private PopUpsWebViewClient webViewClient;

    private PopUpsManager manager;

    private PopUpsViewport viewport;
    /**
     * Requested visibility from the last showView call; page callbacks and the back key consult
     * it.
     */
    boolean visible = false;
    boolean pageVisible = false;
    boolean pageStarted = false;
    boolean pageFinished = false;
    /**
     * Appended to "survey:" URLs; empty until set through the manager.
     */
    String dataSurvey = "";

    public PopUpsViewComponent(PopUpsManager manager) {
        this.manager = manager;
    }

    final boolean handleUrl(PopUpsWebViewClient webViewClient, String url) {
        PopUpsBridgeClass.OnAssetTracking(url);
        hideView();

        String browserUrl = "";
        if (url.startsWith("goto:")) {
            //Nothing
        } else if (url.startsWith("exit:") || url.startsWith("autoexit:")) {
            webViewClient.closeRequested = true;
        } else if (url.startsWith("xpromo:")) {
            url = url.replace("xpromo:", "");
            manager.openExternalUrl(url);
        } else if (url.startsWith("http:") || url.startsWith("https:")) {
            manager.openExternalUrl(url);
        } else if (url.startsWith("browser:")) {
            url = url.replace("browser:", "");
            browserUrl = url;
        } else if (url.startsWith("survey:")) {
            url = url.replace("survey:", "");
            browserUrl = url + this.dataSurvey;
        } else {
            webViewClient.closeRequested = true;
        }

        if (browserUrl != "") {
            InGameBrowser.showInGameBrowserWithUrl(browserUrl);
        }

        // True tells the web view not to load the URL itself.
        return true;
    }

    ////////////////////////////////////////////////////////////////////////////
    //////// Initialization
    ////////////////////////////////////////////////////////////////////////////
    private void destroyWebView() {
        // The container is detached from the parent layout before the web view is destroyed.
        if (this.webView != null) {
            this.webView.setVisibility(View.GONE);
            manager.getLayout().removeView(this.container);
            this.container = null;
            this.webView.destroy();
            this.webView = null;
        }

        if (this.webViewClient != null) {
            this.webViewClient = null;
        }
    }

    /**
     * Builds a full-size container in the parent layout, padded by the viewport x and y. The web
     * view sits inside it at the viewport width and height, aligned top-left. For a viewport of
     * (100, 50, 800, 480), the page appears as an 800×480 box whose top-left corner is at (100,
     * 50).
     */
    private void createWebView() {
        this.container = new RelativeLayout(manager.getActivity());
        this.container.setPaddingRelative(this.viewport.x, this.viewport.y, 0, 0);

        final LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        manager.getLayout().addView(this.container, params);

        this.webViewClient = new PopUpsWebViewClient(this);

        this.webView = new WebView(this.manager.getActivity());
        WebView webView = this.webView;
        // JavaScript is needed for the "javascript:" URLs sent by callJavascript and
        // ControllerEventTask.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setWebViewClient(this.webViewClient);
        webView.setWebChromeClient(new ConsoleLogChromeClient(this));
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // A transparent background lets the game show through until setBackgroundColor is called.
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Starts hidden; onPageFinished or VisibilityTask shows it once the page has loaded.
        webView.setVisibility(View.GONE);

        // On API 11 and later the web view renders in a software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        LayoutParams lp = new LayoutParams(this.viewport.width, this.viewport.height);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.layoutParams = lp;



        this.container.addView(this.webView, this.layoutParams);
        TopLayer.Present(container);
        this.webView.bringToFront();
    }

    ////////////////////////////////////////////////////////////////////////////
    //////// Active methods
    ////////////////////////////////////////////////////////////////////////////
    public final int getViewState() {
        // Returns 2 when a web view exists and visible is set. It returns 1 when a finished page
        // is not shown, when any load has started, or while no page has finished. It returns -1
        // only when no load has started and a page has finished, with either no web view or the
        // page shown.
        if (this.webView != null && this.visible) {
            return ViewState.E_VS_VISIBLE.getCode();
        }
        if (this.webView != null && !this.pageVisible && this.pageFinished) {
            return ViewState.E_VS_INVISIBLE.getCode();
        }
        if (this.pageStarted) {
            return ViewState.E_VS_INVISIBLE.getCode();
        }
        if (!this.pageFinished) {
            return ViewState.E_VS_INVISIBLE.getCode();
        }

        return ViewState.E_VS_UNDEFINED.getCode();
    }

    /**
     * Returns E_SUCCESSFUL when a file load starts, E_FILE_NOT_VALID when the path does not exist,
     * and E_UNDEFINED when hiding. Both showing and hiding end by posting a VisibilityTask to the
     * UI thread, which applies the final visibility.
     */
    public final PopUpsError showView(boolean visible, final String path, final String dynamicResources) {
        this.visible = visible;
        PopUpsError popUpsError = PopUpsError.E_UNDEFINED;
        // Hiding with no web view only clears the visible flag.
        if (!visible && this.webView == null) {
            return popUpsError;
        }
        if (visible) {
            destroyWebView();
            createWebView();
            final File file = new File(path);
            if (file.exists()) {
                if (this.webView != null) {
                    if (manager != null) {
                        String src = "file:///" + path + "?OS=android&width=" + Integer.toString(this.viewport.width) + "&height=" + Integer.toString(this.viewport.height);
                        if (dynamicResources != null && !dynamicResources.isEmpty()) {
                            src = src + "&" + dynamicResources;
                        }
                        webView.loadUrl(src);
                        popUpsError = PopUpsError.E_SUCCESSFUL;
                    }
                } else {
                    popUpsError = PopUpsError.E_FAILED_TO_CREATE_WEBVIEW;
                }
            } else {
                PopUpsBridgeClass.OnErrorMessage(PopUpsError.E_FILE_NOT_VALID.getCode());
                // Clears the field too, so the view state no longer reports the pop-up visible.
                visible = this.visible = false;
                popUpsError = PopUpsError.E_FILE_NOT_VALID;
            }
        }
        this.webView.getVisibility();
        // A hide, or a missing file, leaves a fresh hidden web view with no page loaded.
        if (!visible) {
            destroyWebView();
            createWebView();
        }
        this.manager.getActivity().runOnUiThread(new VisibilityTask(this, visible));
        return popUpsError;
    }

    public final void setViewport(int x, int y, int w, int h) {
        // Only stored here; the new position and size apply the next time createWebView runs.
        this.viewport = new PopUpsViewport(this, x, y, w, h);
    }

    public final void callJavascript(String javascript) {
        if (this.webView == null) {
            return;
        }
        // For example "onControllerEvent(16, 0.000000)" becomes "javascript:onControllerEvent(16,
        // 0.000000)", loaded later on the web view's thread through LoadUrlTask.
        final String finalText = "javascript:" + javascript;
        this.webView.post(new LoadUrlTask(this, finalText));
    }

    public final void destroyView() {

        // Unlike destroyWebView, this also removes the web view from its container before
        // destroying it, and nulls the container only after that.
        if (this.webView != null) {
            this.webView.setVisibility(View.GONE);
            manager.getLayout().removeView(this.container);
            this.container.removeView(this.webView);
            this.webView.destroy();
            this.webView = null;
            this.container = null;
        }

        if (this.webViewClient != null) {
            this.webViewClient = null;
        }
    }

    public final void setBackgroundColor(int alpha, int red, int green, int blue) {
        // Requires an existing web view. For example, argb(128, 0, 0, 0) gives a half-transparent
        // black background.
        this.webView.setBackgroundColor(Color.argb(alpha, red, green, blue));
    }

    public final Boolean handleBack() {
        // Only a visible pop-up consumes the back key. It is reported as an "exit:" URL, and close
        // is marked requested so a page finishing afterwards is not reported visible again. The
        // controller event and the hide are then posted to the web view's thread.
        if (this.webView != null && this.visible) {
            PopUpsBridgeClass.OnAssetTracking("exit:");
            webViewClient.closeRequested = true;
            this.webView.post(new ControllerEventTask(this));
            return true;
        }
        return false;
    }

    /**
     * Hides by rebuilding a hidden web view, stops the container from taking clicks, and then
     * always reports state 1 to native code.
     */
    public final void hideView() {
        showView(false, "", "");
        try {
            if (this.container != null) {
                this.container.setClickable(false);
            }
        } catch (Exception exception) {
        }
        PopUpsBridgeClass.OnViewState(ViewState.E_VS_INVISIBLE.getCode());
    }
}
