package com.solsatra.android.iab;

import android.os.Bundle;

/**
 * Class used to retry the consume process after a previous error
 */
final class ConsumeRetryTask implements Runnable {

    private ConsumeTask task;
    private Bundle bundle;

    ConsumeRetryTask(ConsumeTask owner, Bundle params) {
        task = owner;
        bundle = params;
    }

    @Override
    public final void run() {
        try {
            // A 5000 ms pause before the retry; an interrupt only cuts the pause short.
            Thread.sleep(5000);
        } catch (Exception ex) {
            // swallow exception
        }

        // A new ConsumeTask with the same utils, callback and bundle, run against the current
        // activity.
        new ConsumeTask(task.utils, task.callback).execute(bundle, InAppBillingPlugin.getActivityContext());
    }
};
