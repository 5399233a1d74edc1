/*
 * Writes a status string into the progress text line and makes it visible, undoing the INVISIBLE
 * state that screen states 5 and 27 leave it in.
 */
package com.solsatra.android.installer;

import android.view.View;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftMVHM.R;

final class ProgressTextRunnable implements Runnable {
    private GameInstaller installer;
    private final String text;

    ProgressTextRunnable(GameInstaller installer, String text) {
        this.installer = installer;
        this.text = text;
    }

    @Override
    public final void run() {
        try {
            TextView view = (TextView) installer
                    .findViewById(R.id.data_downloader_progress_text);

            // If the current layout has no progress text view, nothing happens.
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                view.setText(text);
            }
        } catch (Exception ignored) {
        }
    }
}
