/*
 * Repeats, on its own thread, a SKU-details query that could not start. It waits 10 seconds (5000
 * ms × 2), then queries again with the original list and the task's listener, without reconnecting
 * first.
 */
package com.solsatra.android.iab;

final class SkuDetailsRetry implements Runnable{

    private SkuDetailsTask owner;
    private String skuList;

    SkuDetailsRetry(SkuDetailsTask owner, String skuList){
        this.owner = owner;
        this.skuList = skuList;
    }

    @Override
    public void run() {
        try {
            // wait before retrying
            Thread.sleep(5000L * 2);
        } catch (Exception e) {
        }

        GMPUtils utils = GMPUtils.getInstance();

        utils.querySkuDetails(InAppBillingPlugin.getActivityContext(), owner.listener, skuList);
    }
}
