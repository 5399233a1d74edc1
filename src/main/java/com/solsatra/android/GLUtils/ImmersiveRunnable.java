/*
 * Runnable wrapper that, when run, passes its stored activity to LowProfileListener.MakeImmersive.
 */
package com.solsatra.android.GLUtils;

import android.app.Activity;

final class ImmersiveRunnable implements Runnable
{
    private Activity activity;

    ImmersiveRunnable(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        LowProfileListener.MakeImmersive(activity);
    }
}
