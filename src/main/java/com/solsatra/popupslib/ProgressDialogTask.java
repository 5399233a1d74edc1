/*
 * Runnable that shows or dismisses the manager's single progress dialog. It must run on the UI
 * thread, because it creates and dismisses a dialog owned by the manager's activity.
 */
package com.solsatra.popupslib;

import android.app.ProgressDialog;

final class ProgressDialogTask implements Runnable {

    private PopUpsManager manager;
    private boolean show;
    private String message;

    ProgressDialogTask(PopUpsManager manager, boolean show, String message) {
        this.manager = manager;
        this.show = show;
        this.message = message;
    }

    @Override
    public final void run() {
        // With show false, as in PopUpsManager.destroy, a shown dialog is dismissed.
        if (this.show == true) {
            // A new dialog is created, replacing one that already exists.
            if (this.manager.progressDialog != null) {
                this.manager.progressDialog.dismiss();
            }
            this.manager.progressDialog = new ProgressDialog(this.manager.activity);
            // Not cancelable, so the back key cannot dismiss it; only another task with show false
            // can.
            this.manager.progressDialog.setCancelable(false);
            this.manager.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.manager.progressDialog.setMessage(this.message);
            this.manager.progressDialog.show();
            return;
        }
        if (this.manager.progressDialog != null) {
            this.manager.progressDialog.dismiss();
            // Clearing the field lets a later dismiss task see that nothing is shown.
            this.manager.progressDialog = null;
        }
    }
}
