/*
 * Holds a toast duration; running it posts a ToastLauncher onto the UI thread through
 * SUtils.runOnUiThread.
 */
package com.solsatra.android.GLUtils;

final class ToastDurationRunnable implements Runnable
{
    final int duration;

    ToastDurationRunnable(int duration) {

        this.duration = duration;
    }

    @Override
    public final void run() {

        SUtils.runOnUiThread(new ToastLauncher(this));
    }
}
