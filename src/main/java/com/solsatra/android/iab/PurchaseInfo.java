package com.solsatra.android.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the billing service reports it: its JSON, the signature and the fields read from
 * the JSON. uid is the item's store id (sku), payload the developer payload.
 */
public final class PurchaseInfo {
    public String orderId;
    public String token;
    public String sku;
    public String uid;
    public String signature;
    public String originalJson;
    public String developerPayload;
    public String payload;
    public String introSku;
    public long purchaseTime;

    public PurchaseInfo() {
    }

    /**
     * Throws JSONException when json is not a JSON object. The signature is stored as given and
     * not checked here.
     */
    public PurchaseInfo(String json, String signature) throws JSONException {
        JSONObject purchase = new JSONObject(json);
        this.originalJson = json;
        this.signature = signature;
        this.orderId = purchase.optString("orderId");
        // sku and uid always hold the same value after parsing. optString gives "" for a missing
        // key, so no parsed field is null.
        this.sku = this.uid = purchase.optString("productId");
        this.purchaseTime = purchase.optLong("purchaseTime");
        this.developerPayload = this.payload = purchase.optString("developerPayload");
        this.token = purchase.optString("purchaseToken");
    }

    /** The purchase's JSON: as the service sent it, or built from the fields. */
    @Override
    public String toString() {
        // A parsed purchase returns its text unchanged, byte for byte what the service sent.
        if (originalJson != null)
            return originalJson;
        try {
            return new JSONObject().put("orderId", orderId).put("productId", sku).put("purchaseTime", purchaseTime)
                    .put("developerPayload", developerPayload).put("purchaseToken", token).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
