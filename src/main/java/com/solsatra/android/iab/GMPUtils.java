package com.solsatra.android.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives the Play billing service for GMPHelper. It binds the service (SetupTask), lists the owned
 * purchases (OwnedPurchasesTask), fetches item details (SkuDetailsTask), launches a buy
 * (BuyIntentTask) and consumes a purchase (ConsumeTask). Each task runs on its own thread and
 * reports to its ResultCallback2.
 */
final class GMPUtils {

    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    /**
     * Indexed by response code, from 0 (OK) through 8 (Item not owned); any other code is shown as
     * "Error n".
     */
    private static final String[] RESPONSE_DESC = { "OK", "User canceled", "Service unavailable",
            "Billing unavailable", "Item unavailable", "Developer error", "Error", "Item already owned",
            "Item not owned" };

    private static GMPUtils instance;
    /**
     * Static, so the code described is the last one read by any task, on any thread.
     */
    private static int lastResponse;

    Activity activity;
    Context context;
    boolean setupDone;
    volatile boolean active;
    boolean useActivity;
    boolean connected;
    int requestCode;
    ResultCallback2 purchaseListener;
    IInAppBillingService billingService;
    ServiceConnection serviceConnection;
    private ResultCallback2 setupCallback;

    static GMPUtils getInstance() {
        if (instance == null)
            instance = new GMPUtils();
        return instance;
    }

    /** The response code of a service answer; an answer without one is OK, as the service sends it. */
    static int getResponseCodeFromBundle(Bundle bundle) {
        lastResponse = bundle.getInt(RESPONSE_CODE);
        return lastResponse;
    }

    static int getResponseCodeFromIntent(Intent intent) {
        // A missing extra gives 0, which reads as OK.
        lastResponse = intent.getIntExtra(RESPONSE_CODE, 0);
        return lastResponse;
    }

    /** Describes the last response code read from the service. */
    static String getResponseDesc() {
        // Example: 7 gives "Item already owned", while 9 gives "Error 9" and -1 gives "Error -1".
        if (lastResponse >= 0 && lastResponse < RESPONSE_DESC.length)
            return RESPONSE_DESC[lastResponse];
        return "Error " + lastResponse;
    }

    /** Binds the billing service; the callback gets the setup result. */
    void init(ResultCallback2 callback) {
        // activity must already be set; SetupTask gets it as it is.
        context = activity;
        setupCallback = callback;
        new SetupTask(this, callback).execute(new Bundle(), activity);
    }

    void setCallback(ResultCallback2 callback) {
        setupCallback = callback;
    }

    /** Binds the service again when the connection is gone, then lists the owned purchases to the callback. */
    void connect(ResultCallback2 callback) {
        // A rebind reports to the callback from init or setCallback, not to the one given here.
        if (!connected)
            new SetupTask(this, setupCallback).execute(new Bundle(), activity);
        // The purchase query starts right away; it does not wait for the rebind started above to
        // finish.
        if (callback != null)
            queryOwnedPurchases(activity, callback, "inapp");
    }

    void connectWithActivity(Activity act, ResultCallback2 callback) {
        activity = act;
        connect(callback);
    }

    void checkSetup(String operation) {
        // An unchecked exception, which also needs the service to be bound; checkSetupDone throws
        // IabException -1010 and checks only setupDone.
        if (!setupDone || billingService == null)
            throw new IllegalStateException("Billing is not set up: " + operation);
    }

    void checkSetupDone(String operation) throws IabException {
        if (!setupDone)
            throw new IabException(-1010, "Billing is not set up: " + operation);
    }

    /** The queries' and the buy's start: as flagStartAsync, it throws while another operation runs. */
    void startOperation(String operation) {
        // Shares the busy flag with flagStartAsync, so endOperation and flagEndAsync both clear
        // it.
        flagStartAsync(operation);
    }

    void endOperation() {
        active = false;
    }

    /** Marks an operation that must not overlap another; throws while one is running. */
    synchronized void flagStartAsync(String operation) {
        // Synchronized, so two threads cannot both see active as false and both start.
        if (active)
            throw new IllegalStateException("Billing is busy: " + operation);
        active = true;
    }

    void flagEndAsync() {
        active = false;
    }

    /** Hands each owned purchase of the type ("inapp" or "subs") to the callback. */
    void queryOwnedPurchases(Activity act, ResultCallback2 callback, String type) {
        // context follows the activity of the latest call.
        context = act;
        Bundle params = new Bundle();
        // b2 carries the purchase type for OwnedPurchasesTask.
        params.putString("b2", type);
        new OwnedPurchasesTask(this, callback).execute(params, act);
    }

    void queryInventory(Activity act, ResultCallback2 callback) {
        // With no type given, only "inapp" purchases are listed.
        queryOwnedPurchases(act, callback, "inapp");
    }

    void queryInventory(Activity act, ResultCallback2 callback, String type) {
        queryOwnedPurchases(act, callback, type);
    }

    void executeCallback(Activity act, ResultCallback2 callback) {
        queryOwnedPurchases(act, callback, "inapp");
    }

    void executeCallback(Activity act, ResultCallback2 callback, String type) {
        queryOwnedPurchases(act, callback, type);
    }

    /** Fetches the details of the items that the JSON list names. */
    void querySkuDetails(Activity act, ResultCallback2 callback, String skuList) {
        context = act;
        Bundle params = new Bundle();
        // b1 holds the item list as the JSON text the caller gives.
        params.putString("b1", skuList);
        new SkuDetailsTask(this, callback).execute(params, act);
    }

    void handleMessage(Activity act, ResultCallback2 callback, String skuList) {
        querySkuDetails(act, callback, skuList);
    }

    /** Starts the buy that the parameters describe (a1 item, a6 payload, a9 request code). */
    void sendRequest(Activity act, ResultCallback2 callback, Bundle params) {
        context = act;
        new BuyIntentTask(this, callback).execute(params, act);
    }

    void postResult(Activity act, ResultCallback2 callback, Bundle params) {
        sendRequest(act, callback, params);
    }

    /** Consumes the purchase at the service. */
    void consume(Activity act, PurchaseInfo purchase, ResultCallback2 callback) {
        context = act;
        Bundle params = new Bundle();
        try {
            // The purchase is wrapped as {"b1": [purchase]}, a one-item list under b1, and the
            // whole is stored as one string under b1.
            params.putString("b1", new JSONObject().put("b1", new JSONArray().put(new JSONObject(purchase.toString()))).toString());
        } catch (JSONException e) {
            // If the purchase text is not valid JSON, nothing is consumed and the callback is
            // never called.
            return;
        }
        new ConsumeTask(this, callback).execute(params, act);
    }

    void consumeAsync(Activity act, PurchaseInfo purchase, ResultCallback2 callback) {
        consume(act, purchase, callback);
    }

    void deliver(Activity act, PurchaseInfo purchase, ResultCallback2 callback) {
        consume(act, purchase, callback);
    }
}
