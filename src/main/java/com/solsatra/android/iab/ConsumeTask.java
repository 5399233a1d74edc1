/*
 * Consumes the first purchase in a JSON list of pending purchases and reports the outcome through
 * the callback. The incoming bundle holds the JSON text under "b1", and that JSON holds the array
 * under "b1" too. The same bundle is then cleared and reused as the result, with the response code
 * under "a4". The task must first claim the shared GMPUtils async flag; if that throws, it hands
 * off to a retry thread and returns. The empty-list return and the normal end both release the
 * flag before calling back.
 */
package com.solsatra.android.iab;

import android.os.Bundle;
import android.os.RemoteException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class used to consume the first pending purchase
 *
 */
final class ConsumeTask extends IABAsyncTask {

    final GMPUtils utils;
    ResultCallback2 callback = null;

    public ConsumeTask(GMPUtils utilObject, ResultCallback2 cb) {
        utils = utilObject;
        callback = cb;
    }
    
    @Override
    protected final Integer doInBackground(Bundle params) {
        Bundle purchaseResult;

        try {
            utils.flagStartAsync(" ");
        } catch (Exception e) { // try again later
            // The retry thread sleeps 5 seconds, then runs a fresh ConsumeTask with the same
            // bundle and callback.
            new Thread(new ConsumeRetryTask(this, params)).start();
            return 0;
        }

        purchaseResult = params;
        String data = purchaseResult.getString("b1");

        try {
            // data contains the pending purchases, so consume the first purchase if any
            JSONObject json = new JSONObject(data);
            JSONArray purchases = json.optJSONArray("b1");
            
            // just clear the bundle and we will re-use it
            purchaseResult.clear();

            // there is no purchase ?
            if (purchases == null || purchases.length() == 0) {
                // -1010 means the list was missing or empty; the callback still runs so the chain
                // continues.
                purchaseResult.putInt("a4", -1010);
                utils.flagEndAsync();
                if (callback != null)
                    callback.onResult(purchaseResult);
                return 0;
            }
            
            // get the first purchase and consume
            JSONObject firstPurchase = purchases.getJSONObject(0);
            
            PurchaseInfo info = new PurchaseInfo(firstPurchase.toString(), null);
            
            try {
                utils.checkSetupDone(" ");
                try {
                    String token = info.token;
                    String sku = info.sku;
                    // A missing or empty token fails with -1007 before any service call is made.
                    if (token == null || token.equals("")) {
                        throw new IabException(-1007, "PurchaseInfo is missing token for sku: " + sku + " " + info);
                    }
                    int response = utils.billingService.consumePurchase(3, utils.context.getPackageName(), token);
                    if (response != 0) {
                        throw new IabException(response, "Error consuming sku " + sku);
                    }
                } catch (RemoteException e) {
                    throw new IabException(-1001, "Remote exception while consuming. PurchaseInfo: " + info, e);
                }
                purchaseResult.putInt("a4", 0);
            } catch (IabException e) {
                // Service errors keep their own response code and remote failures map to -1001, so
                // "a4" is 0 only after consumePurchase returned 0.
                purchaseResult.putInt("a4", e.error.responseCode);
            }
        } catch (JSONException e) {
            // we cannot do much now but wait for another message
        }

        // After a JSON error the callback gets a bundle with no "a4" code: unchanged if parsing
        // failed before the clear, empty if it failed after.
        utils.flagEndAsync();

        // chain the call
        ResultCallback2 cb = callback;
        if (cb != null)
            cb.onResult(purchaseResult);
            
        return 0;
    }
}
