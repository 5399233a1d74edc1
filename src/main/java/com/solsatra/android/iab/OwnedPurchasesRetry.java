/*
 * Repeats, on its own thread, an owned-purchases query that could not start. It reconnects when
 * needed, waits, then queries again with type "b2" and the task's listener.
 */
package com.solsatra.android.iab;

import android.os.Bundle;

final class OwnedPurchasesRetry implements Runnable{

    private OwnedPurchasesTask owner;
    private Bundle bundle;

    OwnedPurchasesRetry(OwnedPurchasesTask owner,Bundle b){
        this.owner = owner;
        this.bundle = b;
    }

    @Override
    public void run() {
        GMPUtils temp = GMPUtils.getInstance();
        // The thread waits 10 seconds in total when it starts a reconnect, and 5 seconds
        // otherwise.
        if ((!owner.utils.connected) || (owner.utils.billingService == null)) {
            temp.connect((ResultCallback2)null);
            try {
                Thread.sleep(5000L);
            }catch (Exception pep) { 
            }
        }

        try {
            Thread.sleep(5000L);
        }catch (Exception pep) {
        }

        temp.queryOwnedPurchases(InAppBillingPlugin.getActivityContext(), owner.listener, bundle.getString("b2"));
    }
}
