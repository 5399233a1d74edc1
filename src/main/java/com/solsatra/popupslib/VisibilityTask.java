package com.solsatra.popupslib;

import android.view.View;

/**
 * Runnable posted by showView that applies the requested visibility to the web view once its page
 * has loaded. A page still loading stays hidden until onPageFinished shows it.
 */
final class VisibilityTask implements Runnable {
    private PopUpsViewComponent component;
    private boolean visible;

    VisibilityTask(PopUpsViewComponent component, boolean visible) {
        this.component = component;
        this.visible = visible;
    }

    @Override
    public final void run() {
        // Requires the web view to exist when this runs.
        if (this.component.pageFinished) {
            this.component.webView.setVisibility(this.visible ? View.VISIBLE : View.GONE);
            this.component.pageVisible = this.visible;
        } else {
            // Hidden for now; the client's onPageFinished applies the requested visibility when
            // loading ends.
            this.component.webView.setVisibility(View.GONE);
            this.component.pageVisible = false;
        }
    }
}
