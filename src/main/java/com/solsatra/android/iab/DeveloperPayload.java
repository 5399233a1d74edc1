/*
 * Holds the payload fields R, M and S, parsed from a JSON string or given directly, with missing
 * values stored as empty strings. toString returns the original JSON when the input parsed, and
 * otherwise builds JSON from the three fields.
 */
package com.solsatra.android.iab;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeveloperPayload
{
    private String rawJson;
    private String reference = null;
    private String merchant = null;
    private String signature = null;


    public DeveloperPayload(String payload)
    {

        JSONObject jsonObj = null;

        try
        {
            jsonObj = new JSONObject(payload);

            this.rawJson = payload;
        }
        catch (JSONException e)
        {

            // Text that is not JSON is wrapped under "I", so R, M and S are absent and all three
            // fields become empty. rawJson stays null, so toString rebuilds from the fields.
            this.rawJson = null;


            try
            {
                jsonObj = new JSONObject();

                jsonObj.put("I", payload);
            }
            catch (JSONException e1) {}
        }
        this.reference = getValidValue(jsonObj.optString("R"));
        this.merchant = getValidValue(jsonObj.optString("M"));
        this.signature = getValidValue(jsonObj.optString("S"));
    }


    public DeveloperPayload(String r1, String r2, String r3)
    {
        this.reference = getValidValue(r1);
        this.merchant = getValidValue(r2);
        this.signature = getValidValue(r3);
    }

    /**
     * Maps null or empty input to an empty string.
     */
    private static String getValidValue(String value)
    {
        return !TextUtils.isEmpty(value) ? value : "";
    }

    public String getReference()
    {
        return this.reference;
    }

    public String getMerchant()
    {
        return this.merchant;
    }

    public String getSignature()
    {
        return this.signature;
    }

    @Override
    public String toString()
    {
        if (!TextUtils.isEmpty(this.rawJson))
        {
            return this.rawJson;
        }

        try
        {
            // Example: new DeveloperPayload("a", "b", "c").toString() builds an object with R "a",
            // M "b" and S "c".
            JSONObject jsonObj = new JSONObject();

            jsonObj.put("R", this.reference);
            jsonObj.put("M", this.merchant);
            jsonObj.put("S", this.signature);

            return jsonObj.toString();
        }
        catch (JSONException e) {}
        return "";
    }
}
