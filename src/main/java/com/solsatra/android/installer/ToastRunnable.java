/*
 * Shows a long, centered toast built from a custom layout, with the message always set and the
 * title only when one is given.
 */
package com.solsatra.android.installer;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solsatra.android.ANMP.GloftMVHM.R;

final class ToastRunnable implements Runnable {
    private GameInstaller installer;
    private String message;
    private String title;

    ToastRunnable(GameInstaller installer, String message, String title) {
        this.installer = installer;
        this.message = message;
        this.title = title;
    }

    @Override
    public final void run() {
        // With a null root, as when the current screen has no toast_layout view, inflate returns
        // the new view unattached; if that view were found, inflate would attach to it and return
        // that root instead.
        final View customToastView = installer.getLayoutInflater().inflate(R.layout.gi_layout_download_toast_message,
                (ViewGroup) installer.findViewById(R.id.toast_layout));

        // Set the text for the message
        ((TextView) customToastView.findViewById(R.id.data_downloader_toast_message)).setText(message);

        // Optional: also set the title
        if (title != null) {
            ((TextView) customToastView.findViewById(R.id.data_downloader_toast_title)).setText(title);
        }

        final Toast customToast = new Toast(installer.getApplicationContext());

        customToast.setGravity(Gravity.CENTER, 0, 0);
        customToast.setDuration(Toast.LENGTH_LONG);
        // setView puts the custom layout in place of the toast's default text view.
        customToast.setView(customToastView);
        customToast.show();
    }
}
