package com.solsatra.android.PackageUtils.GooglePlay;

import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;

import com.solsatra.android.PackageUtils.JNIBridge;

import java.util.TimerTask;

/**
 * Runs on a Timer thread and reads the +1 button's status on the handler's (UI) thread: native
 * code gets 1 when the player has +1'd the page and 0 when not. A button whose view is not there
 * yet sends nothing.
 */
final class RefreshStatusTask extends TimerTask {
    private final Handler handler;

    RefreshStatusTask(Handler handler) {
        this.handler = handler;
    }

    public void run() {
        // The view is read on the handler's thread, not the Timer thread, since views may only be
        // touched on the thread that owns them.
        handler.post(new Runnable() {
            public void run() {
                // A null plusOneButton sends nothing, the same as a view that is not a
                // CompoundButton.
                View button = GPPlusOne.plusOneButton == null ? null : GPPlusOne.getPlusOneButtonView(GPPlusOne.plusOneButton);
                if (button instanceof CompoundButton)
                    JNIBridge.NativePlayGamesOnPlusButtonStateChanged(((CompoundButton) button).isChecked() ? 1 : 0);
            }
        });
    }
}
