package com.solsatra.android.iab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Class used to setup the service in async way
 */
final class SetupTask extends IABAsyncTask {

    final GMPUtils utils;
    ResultCallback2 callback = null;

    public SetupTask(GMPUtils utils, ResultCallback2 cb) {
        this.utils = utils;
        callback = cb;
    }

    @Override
    protected final Integer doInBackground(Bundle params) {
        // The caller's Bundle is cleared here. BillingServiceConnection fills it when the service
        // connects.
        params.clear();
        // check if the library is set up and try to initialize it
        if (utils.setupDone)
            throw new IllegalStateException("IAB helper is already set up.");

        // we need to bind to the service
        utils.serviceConnection = new BillingServiceConnection(this, params);
        Intent serviceIntent;
        try {
            // Binding is tried only if a service answers the intent. Mode 1 marks no service or a
            // refused bind; mode 2 marks an exception.
            serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");
            if (!InAppBillingPlugin.getActivityContext().getPackageManager().queryIntentServices(serviceIntent, 0)
                    .isEmpty()) {
                if (!InAppBillingPlugin.getActivityContext().bindService(serviceIntent, utils.serviceConnection,
                        Context.BIND_AUTO_CREATE)) {
                    // just disable if the connection has failed
                    InAppBilling.mode = 1;
                }
            } else {
                InAppBilling.mode = 1;
            }
        } catch (Exception e) {
            InAppBilling.mode = 2;
        }

        // Returns before any connection exists. Results arrive later through the callback in
        // onServiceConnected.
        return 0;
    }
}
