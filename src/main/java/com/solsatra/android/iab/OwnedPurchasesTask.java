/*
 * Lists the purchases the billing service holds for one item type and reports each one to the
 * listener. After checkSetup and startOperation succeed, it reads the type from "b2", pages
 * through getPurchases using the continuation token, verifies each entry with BillingSecurity.vp
 * and calls the listener once per entry. If setup fails, an OwnedPurchasesRetry thread repeats the
 * query later, reading the fields utils and listener, which is why they are package-visible.
 */
package com.solsatra.android.iab;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;

final class OwnedPurchasesTask extends IABAsyncTask {

    final GMPUtils utils;
    ResultCallback2 listener;

    public OwnedPurchasesTask(GMPUtils utils, ResultCallback2 cb) {
        super();

        this.listener = null;

        this.utils = utils;
        this.listener = cb;
    }

    @Override
    protected Integer doInBackground(Bundle parameters) {
        try {
            utils.checkSetup(" ");
            utils.startOperation(" ");
        } catch (Exception e) {
            // The Bundle is passed before it is cleared, so the retry can still read "b2".
            Thread connectionThread = new Thread(new OwnedPurchasesRetry(this, parameters));
            connectionThread.start();
            return new Integer(0);
        }
        String purchaseType = parameters.getString("b2");
        parameters.clear();

        try {
            String continuationToken = null;
            do {
                Bundle listOwnedItemsBundle = utils.billingService.getPurchases(3, utils.context.getPackageName(), purchaseType, continuationToken);

                int response = GMPUtils.getResponseCodeFromBundle(listOwnedItemsBundle);
                // A non-zero code, or a page missing any of the three lists, ends the operation
                // without notifying the listener.
                if (response != 0) {
                    utils.endOperation();
                    return new Integer(0);

                }

                if (!listOwnedItemsBundle.containsKey(InAppBilling.getString(0, 5)) || !listOwnedItemsBundle.containsKey(InAppBilling.getString(0, 6))
                        || !listOwnedItemsBundle.containsKey(InAppBilling.getString(0, 7))) {
                    utils.endOperation();
                    return new Integer(0);

                }
                ArrayList<String> ownedSkus = listOwnedItemsBundle.getStringArrayList(InAppBilling.getString(0, 5));
                ArrayList<String> ownedPurchaseData = listOwnedItemsBundle.getStringArrayList(InAppBilling.getString(0, 6));
                ArrayList<String> ownedSignature = listOwnedItemsBundle.getStringArrayList(InAppBilling.getString(0, 7));

                // The three lists are read by the same index, so data entry i is paired with
                // signature i and SKU i.
                for (int i = 0; i < ownedPurchaseData.size(); ++i) {
                    final String purchaseData = ownedPurchaseData.get(i);
                    final String signature = ownedSignature.get(i);
                    final String sku = ownedSkus.get(i);

                    PurchaseInfo pi = BillingSecurity.vp(purchaseData, signature);
                    if (pi == null) {
                        // One Bundle is reused for every entry. A failed entry reported after a
                        // verified one therefore still carries that earlier entry's "a7" and "a8"
                        // beside -1003.
                        parameters.putInt("a4", -1003);
                        if(listener != null){
                            listener.onResult(parameters);
                        }
                        continue;
                    }
                    boolean isIntroSku = !TextUtils.isEmpty(pi.introSku);
                    parameters.putInt("a4", 0);
                    parameters.putString("a7",purchaseData);
                    parameters.putString("a8",signature);
                    if(listener != null){
                        listener.onResult(parameters);
                    }
                }
                // An empty or absent token ends the loop; otherwise the next page is fetched with
                // it.
                continuationToken = listOwnedItemsBundle.getString(InAppBilling.getString(0, 8));
            } while (!TextUtils.isEmpty(continuationToken));
        } catch (RemoteException e) {
            utils.endOperation();
            return new Integer(0);
        }
        utils.endOperation();

        return new Integer(0);
    }
}
