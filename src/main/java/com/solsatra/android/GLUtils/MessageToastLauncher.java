/*
 * Shows a text toast on the UI thread with the message and duration of its MessageToastRunnable.
 * It reuses one shared Toast in SUtils.messageToast, created on first use, and any exception is
 * swallowed.
 */
package com.solsatra.android.GLUtils;

import android.view.View;
import android.widget.Toast;

final class MessageToastLauncher implements Runnable
{
    private MessageToastRunnable source;

    MessageToastLauncher(MessageToastRunnable source)
    {
        this.source = source;
    }

    @Override
    public final void run()
    {
        try
        {
            if (SUtils.messageToast == null) SUtils.messageToast = Toast.makeText(SUtils.getApplicationContext(), source.message, source.duration);
            SUtils.messageToast.setText(source.message);
            SUtils.messageToast.setDuration(source.duration);

            View v = SUtils.messageToast.getView();
            if(v != null)
            {
                // A toast already on screen keeps showing with the updated text instead of being
                // shown again.
                if(v.isShown()) return;
            }

            SUtils.messageToast.show();
        }
        catch (Exception e)
        {
        }
    }
}
