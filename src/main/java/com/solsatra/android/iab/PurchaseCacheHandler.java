/*
 * Adds each successful purchase result it receives to the shared GMPHelper.purchases map, keyed by
 * sku. The code is read from "a4", and the purchase data and signature from "a7" and "a8". The
 * first entry for a sku is kept, and failed or unparsable results are ignored.
 */
package com.solsatra.android.iab;

import android.os.Bundle;

/**
 * Class used to get all the information about the purchase cache
 */
final class PurchaseCacheHandler extends ResultCallback2 {

    PurchaseCacheHandler(GMPHelper helper) {
    }

    @Override
    public final void onResult(Bundle result) {
        GMPResult gmpResult = new GMPResult(result.getInt("a4"),
                result.getString("a5"));
        String data = result.getString("a7");
        String signature = result.getString("a8");

        if (gmpResult.isSuccess()) {
            try {
                PurchaseInfo info = new PurchaseInfo(data, signature);
                if (!GMPHelper.purchases.containsKey(info.sku)) {
                    GMPHelper.purchases.put(info.sku, info);
                }
            } catch (Exception e) {
                // malformed purchases are skipped
            }
        }
    }
}
