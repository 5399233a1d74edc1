/*
 * Callback for a list response. It clears InAppBilling.requesting. When a5 is 1, it reads a JSON
 * payload from a7 and takes one field from it. It sends that field, the a4 data and the product id
 * as a code-22 request to a static method found by reflection. If the returned R value is 0, it
 * adds each string of the a4 JSON array to billing.hashes; most failures set InAppBilling.status
 * to 3.
 */
package com.solsatra.android.iab;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ItemListResponseHandler extends ResultCallback2
{
  private InAppBilling billing;
  private String productId;

  ItemListResponseHandler(InAppBilling paramInAppBilling, String paramString)
  {
    this.billing = paramInAppBilling;
    this.productId = paramString;
  }

  @Override
  public final void onResult(Bundle paramBundle)
  {
    InAppBilling localBilling = this.billing;
    int i = 0;
    // requesting is reset first, so it is false on every path, including the early returns.
    localBilling.requesting = false;
    if (paramBundle.getInt("a5") == 1)
    {
      String str1 = paramBundle.getString("a4");
      String str2 = paramBundle.getString("a7");
      String str3;
      try
      {
        // A malformed payload or a missing field sets status 3 and stops.
        str3 = new JSONObject(str2).getString(InAppBilling.decodeString(0, 131));
      }
      catch (JSONException localJSONException)
      {
        InAppBilling.status = 3;
        return;
      }
      if (!TextUtils.isEmpty(str3))
      {
        Bundle localBundle2 = new Bundle();
        localBundle2.putInt(InAppBilling.decodeString(0, 12), 22);
        byte[] emptyBytes = new String().getBytes();
        localBundle2.putByteArray(InAppBilling.decodeString(0, 117), str1 != null ? str1.getBytes() : emptyBytes);
        String str4 = InAppBilling.decodeString(0, 118);
        String str5 = this.productId;
        localBundle2.putByteArray(str4, str5 != null ? str5.getBytes() : emptyBytes);
        localBundle2.putByteArray(InAppBilling.decodeString(0, 119), str3 != null ? str3.getBytes() : emptyBytes);
        int k;
        try
        {
          // Static handler method resolved by name, invoked with the request bundle
          k = ((Bundle) Class.forName(InAppBilling.decodeString(5, 141))
              .getMethod(InAppBilling.decodeString(0, 155), Bundle.class)
              .invoke(null, localBundle2)).getInt("R");
        }
        catch (Exception localException)
        {
          // A failed reflective call returns without changing status or hashes.
          return;
        }
        if (k == 0)
        {
          try
          {
            // Strings are appended without clearing first, so entries from earlier responses stay.
            // A parse error partway through clears all of them, without setting status.
            JSONArray localJSONArray = new JSONArray(str1);
            for (; i < localJSONArray.length(); i++)
            {
              this.billing.hashes.add(localJSONArray.getString(i));
            }
          }
          catch (JSONException localJSONException)
          {
            this.billing.hashes.clear();
            return;
          }
        }
        else
        {
          // A nonzero R counts as a rejection: status 3 and an emptied hashes list.
          InAppBilling.status = 3;
          this.billing.hashes.clear();
        }
        return;
      }
      // Reached only when the extracted field is empty.
      InAppBilling.status = 3;
    }
  }
}
