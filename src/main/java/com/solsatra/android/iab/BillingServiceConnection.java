/*
 * Receives the binding callbacks for the billing service that SetupTask starts. It stores the
 * service handle and connection flags on the task's shared GMPUtils and reports the setup result
 * under "a4" in the bundle the task supplied. On connect it queries in-app support, marks setup
 * done only when the query returns 0, and then passes the bundle to the task's callback if one is
 * set. On disconnect it clears the handle and both flags and sets InAppBilling.mode to 2.
 */
package com.solsatra.android.iab;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

/**
 * Class used to connect to the billing service and return a BillingResponse
 * code via callbacks
 */
final class BillingServiceConnection implements ServiceConnection {

    BillingServiceConnection(SetupTask owner, Bundle results) {
        task = owner;
        bundle = results;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        task.utils.billingService = IInAppBillingService.Stub.asInterface(service);
        task.utils.connected = true;
        String packageName = task.utils.context.getPackageName();
        try {
            // check for in-app billing v3 support
            int response = task.utils.billingService.isBillingSupported(3, packageName, "inapp");
            if (response != 0) {
                bundle.putInt("a4", response);
            } else {
                bundle.putInt("a4", response);
                task.utils.setupDone = true;
            }
            // check for v5 subscriptions support
            response = task.utils.billingService.isBillingSupported(5 , packageName, "subs");
        } catch (RemoteException e) {
            // A RemoteException from either support query stores -1001, while setupDone keeps
            // whatever the in-app check already set.
            bundle.putInt("a4", -1001);
        }

        ResultCallback2 callback = task.callback;
        if (callback != null)
            callback.onResult(bundle);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        InAppBilling.mode = 2;
        task.utils.billingService = null;
        task.utils.connected = false;
        task.utils.setupDone = false;
    }

    private SetupTask task;
    private Bundle bundle;
};
