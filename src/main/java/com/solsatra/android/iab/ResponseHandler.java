/*
 * Handles the result of a purchase request and forwards a rebuilt bundle to a static method looked
 * up by reflection. On success it parses the purchase and maps its sku to an item id. For an item
 * that matches the pending request in helper.userId and for which isSubscribed is true, it
 * rebuilds the received bundle with the purchase details. Other success cases stop earlier by
 * consuming the purchase, delivering a free item or doing nothing. On failure it saves and clears
 * the InAppBilling item state and fills the bundle with the error description and code.
 */
package com.solsatra.android.iab;

import android.os.Bundle;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Class used to handle purchase responses and continue the actual InAppBilling
 * flow
 */
final class ResponseHandler extends ResultCallback2 {

    private GMPHelper helper;

    ResponseHandler(GMPHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onResult(Bundle result) {
        Bundle params;
        GMPResult gmpResult = new GMPResult(result.getInt("a4"),
                result.getString("a5"));
        String data = result.getString("a7");

        if (gmpResult.isSuccess()) {
            try {
                PurchaseInfo info = new PurchaseInfo(data, result.getString("a8"));

                ServerInfo serverInfo = (ServerInfo) helper.info;
                String itemSku = ServerInfo.getItemIdByUID(info.sku);

                InAppBilling.getInstance().checkPurchases();
                // in state 3 the purchase is handed to GMPUtils and the flow stops here
                if (InAppBilling.status == 3) {
                    // The null callback means no result of this consume comes back here.
                    GMPUtils.getInstance().consumeAsync(InAppBillingPlugin.getActivityContext(), info, null);
                    return;
                }

                // nothing to do if the purchase does not map to a known item
                if (TextUtils.isEmpty(itemSku))
                    return;

                // The item id is stored before the userId check, so InAppBilling.itemToken changes
                // even for purchases this handler does not forward.
                InAppBilling.itemToken = itemSku;

                // make sure that the consume workflow is not triggered on
                // other purchase requests
                if (TextUtils.isEmpty(helper.userId) || !itemSku.equals(helper.userId))
                    return;

                // reset the user id so we don't have to consume again
                helper.userId = null;

                // When isSubscribed is false the flow ends here: a free item with a non-empty
                // token is delivered directly, and any other item is dropped.
                if (!helper.isSubscribed(itemSku)) {
                    // free items are delivered directly
                    if (helper.isItemFree(itemSku)) {
                        if (!TextUtils.isEmpty(info.token))
                            helper.deliverPurchase(info);
                    }

                    return;
                }

                // The caller's bundle is cleared and reused, so its original contents are gone
                // after this call.
                params = result;
                // Stands in for any null field below, so the success bundle never stores a null
                // array; the error branch stores null instead.
                byte[] emptyBytes = new String().getBytes();

                // Joins order id and token with a pipe, e.g. order "A1" and token "t9" give
                // "A1|t9".
                String signedDataAndSignature = info.orderId + '|'
                        + info.token;

                // build the parameters for the game
                params.clear();
                params.putInt(InAppBilling.decodeString(0, 12), 6);
                params.putByteArray(InAppBilling.decodeString(0, 17),
                        InAppBilling.itemToken != null ? InAppBilling.itemToken.getBytes() : emptyBytes);
                params.putByteArray(InAppBilling.decodeString(0, 18),
                        info.sku != null ? info.sku.getBytes() : emptyBytes);
                params.putByteArray(InAppBilling.decodeString(0, 25),
                        InAppBilling.itemSku != null ? InAppBilling.itemSku.getBytes() : emptyBytes);
                params.putByteArray(InAppBilling.decodeString(0, 32),
                        InAppBilling.storedValueF != null ? InAppBilling.storedValueF.getBytes()
                                : emptyBytes);
                params.putByteArray(InAppBilling.decodeString(0, 26),
                        InAppBilling.secondaryKey != null ? InAppBilling.secondaryKey.getBytes()
                                : emptyBytes);
                params.putByteArray(InAppBilling.decodeString(0, 19), InAppBilling.decodeString(0, 98)
                        .getBytes());
                params.putLong(InAppBilling.decodeString(0, 24), info.purchaseTime);
                params.putByteArray(InAppBilling.decodeString(0, 27), signedDataAndSignature.getBytes());
                params.putInt(InAppBilling.decodeString(0, 14), 2);
                params.putByteArray(InAppBilling.decodeString(0, 69), info.toString().getBytes());
                // A null signature throws here, and the catch below then returns without
                // forwarding anything.
                params.putByteArray(InAppBilling.decodeString(0, 70), info.signature.getBytes());
                params.putInt(InAppBilling.decodeString(0, 13), 2);
            } catch (Exception e) {
                // Any parse or build failure in the success branch ends the call silently, with
                // nothing forwarded.
                return;
            }
        } else {
            // The getInstance results are discarded; saveLastItem and clear are called statically.
            InAppBilling.getInstance();
            InAppBilling.saveLastItem(8);

            InAppBilling.getInstance();
            InAppBilling.clear();

            params = result;
            params.clear();

            params.putInt(InAppBilling.decodeString(0, 12), 2);

            // put the custom payload and other data in the bundle in case of error
            params.putByteArray(InAppBilling.decodeString(0, 17),
                    InAppBilling.itemToken != null ? InAppBilling.itemToken.getBytes() : null);
            params.putByteArray(InAppBilling.decodeString(0, 25),
                    InAppBilling.itemSku != null ? InAppBilling.itemSku.getBytes() : null);
            params.putByteArray(InAppBilling.decodeString(0, 32),
                    InAppBilling.storedValueF != null ? InAppBilling.storedValueF.getBytes() : null);
            params.putByteArray(InAppBilling.decodeString(0, 26),
                    InAppBilling.secondaryKey != null ? InAppBilling.secondaryKey.getBytes() : null);

            // The error bundle carries both the shared GMPUtils response description and the
            // numeric code read from "a4".
            params.putByteArray(InAppBilling.decodeString(0, 68), GMPUtils.getInstance().getResponseDesc().getBytes());
            params.putInt(InAppBilling.decodeString(0, 67), gmpResult.responseCode);

            params.putInt(InAppBilling.decodeString(0, 14), 3);

            params.putInt(InAppBilling.decodeString(0, 13), -3);
        }

        try {
            // Looks up a class and a public static method taking one Bundle, both named by decoded
            // strings, and invokes the method with the bundle; any reflection failure is ignored.
            Class<?> cls = Class.forName(InAppBilling.decodeString(5, 141));
            Method m = cls.getMethod(InAppBilling.decodeString(0, 155), params.getClass());
            m.invoke(null, params);
        } catch (Exception e) {
        }
    }
}
