/*
 * When the system UI visibility flags return to 0, schedules a UiVisibilityRunnable for the stored
 * activity 3 seconds later.
 */
package com.solsatra.android.GLUtils;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

final class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener
{
    final Activity activity;

    UiVisibilityListener(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onSystemUiVisibilityChange(int vis)
    {
        if(vis == 0)
        {
            UiVisibilityRunnable delayedImmersive = new UiVisibilityRunnable(this);
            // The Handler binds to the calling thread's Looper, and each change to 0 posts a
            // further delayed run.
            new android.os.Handler().postDelayed(delayedImmersive, 3000L);
        }
    }
}
