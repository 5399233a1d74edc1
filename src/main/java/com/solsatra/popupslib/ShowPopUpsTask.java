/*
 * Callable that the bridge wraps in a FutureTask and runs on the UI thread to show a pop-up. It
 * returns a PopUpsError that the waiting bridge thread converts to an int code.
 */
package com.solsatra.popupslib;

import com.solsatra.popupslib.PopUpsManager.PopUpsError;

import java.util.concurrent.Callable;

final class ShowPopUpsTask implements Callable {
    private String filePath;
    private String query;

    ShowPopUpsTask(String path, String dynamicResources) {
        this.filePath = path;
        this.query = dynamicResources;
    }

    @Override
    public final Object call() {
        PopUpsError status = PopUpsError.E_UNDEFINED;
        PopUpsManager manager = PopUpsManager.GetInstance();
        // With no component, because InitPopUps was never called or destroy cleared it, error 6 is
        // sent to native code and returned.
        if (manager.getViewComponent() == null) {
            status = PopUpsError.E_FAILED_TO_CREATE_WEBVIEW;
            PopUpsManager.OnErrorMessage(status.getCode());
        } else {
            status = manager.getViewComponent().showView(true, this.filePath, this.query);
        }
        return status;
    }
}
