/*
 * On the UI thread, shows the CAN_GO_BACK string resource as a toast with the duration from its
 * ToastDurationRunnable. It reuses one shared Toast kept in SUtils.toast, created on first use,
 * and swallows every exception.
 */
package com.solsatra.android.GLUtils;

import android.view.View;
import android.widget.Toast;

import com.solsatra.android.ANMP.GloftMVHM.R;

final class ToastLauncher implements Runnable
{
    private ToastDurationRunnable source;

    ToastLauncher(ToastDurationRunnable source)
    {
        this.source = source;
    }


    @Override
    public final void run()
    {
        try
        {
            if (SUtils.toast == null) SUtils.toast = Toast.makeText(SUtils.getApplicationContext(), R.string.CAN_GO_BACK, source.duration);

            SUtils.toast.setText(R.string.CAN_GO_BACK);
            SUtils.toast.setDuration(source.duration);

            View v = SUtils.toast.getView();
            if(v != null)
            {
                // show() is skipped while the toast is already visible.
                if(v.isShown()) return;
            }

            SUtils.toast.show();
        }
        catch (Exception e)
        {
        }
    }
}
