package com.solsatra.android.GLUtils;

import android.os.Build;
import android.view.View;

/* Called through delayed handler after latest UI Visibility change is detected */
final class UiVisibilityRunnable implements Runnable
{
    private UiVisibilityListener listener;

    UiVisibilityRunnable(UiVisibilityListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        // Resetting to visible first and then setting low profile reapplies the flag on releases
        // without immersive mode.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            /* Immersive mode needs 4.4, so older versions
             * fall back to low profile */
            listener.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            listener.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
        else
        {
            LowProfileListener.MakeImmersive(listener.activity);
        }
    }
}
