/*
 * Fetches store details for a list of SKUs and returns them to the listener as one JSON string.
 * The list arrives under "b1" as a JSON object holding an array. It is sent to getSkuDetails as
 * "ITEM_ID_LIST" with type "inapp", and each JSON string in the reply is merged under a single
 * key, with "a4" set to 0. Failures report -1010; a setup failure instead starts a SkuDetailsRetry
 * thread.
 */
package com.solsatra.android.iab;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SkuDetailsTask extends IABAsyncTask {

    private GMPUtils utils;
    ResultCallback2 listener;

    public SkuDetailsTask(GMPUtils utils, ResultCallback2 cb) {
        super();

        this.listener = null;

        this.utils = utils;
        this.listener = cb;
    }

    @Override
    protected Integer doInBackground(Bundle parameters) {
        // The list is read before the setup check so the retry thread gets it, even though the
        // Bundle is cleared later.
        String skuList = parameters.getString("b1");
        try {
            utils.checkSetup(" ");
            utils.startOperation(" ");
        } catch (Exception e) {
            Thread connectionThread = new Thread(new SkuDetailsRetry(this, skuList));
            connectionThread.start();
            return new Integer(0);
        }
        parameters.clear();

        Bundle querySkus = new Bundle();

        ArrayList<String> skus = new ArrayList<String>();
        // A JSON error is swallowed, keeping any SKUs added before it. A missing or empty list
        // leaves skus empty and leads to -1010 below.
        try {
            if (!TextUtils.isEmpty(skuList)) {
                JSONObject skuListJson = new JSONObject(skuList);
                JSONArray jsonArray = skuListJson.getJSONArray(InAppBilling.getString(0, 30));
                for (int i = 0; i < jsonArray.length(); ++i) {
                    skus.add(jsonArray.getString(i));
                }
            }
        } catch (JSONException e1) {
        }

        if (skus.isEmpty()) {
            parameters.putInt("a4", -1010);
            if(listener != null ){
                listener.onResult(parameters);
            }
            utils.endOperation();
            return new Integer(0);
        }

        querySkus.putStringArrayList("ITEM_ID_LIST", skus);

        try {
            Bundle skuDetails = utils.billingService.getSkuDetails(3, utils.context.getPackageName(), "inapp", querySkus);

            // A reply without the details list is reported as -1010.
            if (!skuDetails.containsKey(InAppBilling.getString(0, 1))) {
                int response = GMPUtils.getResponseCodeFromBundle(skuDetails);
                parameters.putInt("a4", -1010);
                if(listener != null ){
                    listener.onResult(parameters);
                }
                utils.endOperation();
                return new Integer(0);
            }
            ArrayList<String> responseList
            = skuDetails.getStringArrayList(InAppBilling.getString(0, 1));
            try{
                JSONObject json =  new JSONObject();
                Iterator<String> itr = responseList.iterator();
                while(itr.hasNext()){
                    String jsonString = itr.next();
                    JSONObject jsonObj = new JSONObject(jsonString);
                    // accumulate keeps a single entry as a plain object and turns the value into
                    // an array from the second entry on. One SKU gives {key: {...}}; two give
                    // {key: [{...}, {...}]}.
                    json.accumulate(InAppBilling.getString(0, 29), jsonObj);
                }
                parameters.putString(InAppBilling.getString(0, 29), json.toString());
                parameters.putInt("a4",0);
            }catch(Exception e1){
                // A parse failure sets -1010 but still reaches the single listener call below.
                parameters.putInt("a4",-1010);
            }

        } catch (RemoteException e) {
            parameters.putInt("a4", -1010);
            if(listener != null ){
                listener.onResult(parameters);
            }
            utils.endOperation();
            return new Integer(0);
        }
        if(listener != null){
            listener.onResult(parameters);
        }
        utils.endOperation();
        return new Integer(0);
    }
}
