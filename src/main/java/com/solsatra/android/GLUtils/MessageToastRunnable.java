/*
 * Holds a toast message and duration; running it posts a MessageToastLauncher for them onto the UI
 * thread via SUtils.runOnUiThread.
 */
package com.solsatra.android.GLUtils;

final class MessageToastRunnable implements Runnable
{
    final String message;
    final int duration;

    MessageToastRunnable(String message, int duration)
    {
        this.message = message;
        this.duration = duration;
    }

    @Override
    public final void run()
    {
        SUtils.runOnUiThread(new MessageToastLauncher(this));
    }
}
