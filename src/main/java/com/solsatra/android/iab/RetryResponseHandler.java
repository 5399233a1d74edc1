/*
 * Callback that checks a response and then resumes or retries a request. When a5 is 1 and a
 * reflective code-22 call accepts the field from a7 with 0, it stores the service value of the a4
 * JSON in helper.sessionKey and resends the original extras. An empty field or a nonzero result
 * clears sessionKey and resends a copy of extras with a counter one higher. When a5 is not 1, it
 * resends such a copy without touching sessionKey.
 */
package com.solsatra.android.iab;

import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class RetryResponseHandler extends ResultCallback2
{
  private GMPHelper helper;
  private String productId;
  private ResultCallback2 callback;
  private Bundle extras;

  RetryResponseHandler(GMPHelper paramGMPHelper, String paramString, ResultCallback2 paramResultCallback, Bundle paramBundle)
  {
    this.helper = paramGMPHelper;
    this.productId = paramString;
    this.callback = paramResultCallback;
    this.extras = paramBundle;
  }

  @Override
  public final void onResult(Bundle paramBundle)
  {
    if (paramBundle.getInt("a5") == 1)
    {
      String str2 = paramBundle.getString("a4");
      String str3 = paramBundle.getString("a7");
      String str8;
      try
      {
        // A parse failure ends handling with no resend and no change to sessionKey.
        str8 = new JSONObject(str3).getString(InAppBilling.decodeString(0, 131));
      }
      catch (JSONException localJSONException1)
      {
        return;
      }
      if (!TextUtils.isEmpty(str8))
      {
        Bundle localBundle3 = new Bundle();
        localBundle3.putInt(InAppBilling.decodeString(0, 12), 22);
        byte[] emptyBytes = new String().getBytes();
        localBundle3.putByteArray(InAppBilling.decodeString(0, 117), str2 != null ? str2.getBytes() : emptyBytes);
        localBundle3.putByteArray(InAppBilling.decodeString(0, 118), this.productId != null ? this.productId.getBytes() : emptyBytes);
        localBundle3.putByteArray(InAppBilling.decodeString(0, 119), str8 != null ? str8.getBytes() : emptyBytes);
        int k;
        try
        {
          // The result is read under a key from decodeString(0, 13), and a failed lookup or call
          // ends handling without a resend.
          k = ((Bundle) Class.forName(InAppBilling.decodeString(5, 141))
              .getMethod(InAppBilling.decodeString(0, 155), Bundle.class)
              .invoke(null, localBundle3)).getInt(InAppBilling.decodeString(0, 13));
        }
        catch (Exception localException)
        {
          return;
        }
        if (k == 0)
        {
          try
          {
            JSONObject localJSONObject2 = new JSONObject(str2);
            // a4 must be a JSON object with a service field. If the field is missing, sessionKey
            // keeps its previous value and nothing is sent.
            this.helper.sessionKey = localJSONObject2.getString("service");
            if (this.callback != null)
              GMPUtils.getInstance().sendRequest(InAppBillingPlugin.getActivityContext(), this.callback, this.extras);
          }
          catch (JSONException localJSONException2)
          {
          }
          return;
        }
      }
      this.helper.sessionKey = null;
      if (this.callback != null)
      {
        // Counter example: extras holding 2 under this key are copied and the copy gets 3, while
        // the original bundle stays at 2. A missing key counts as 0, so the first retry sends 1.
        int i = this.extras.getInt(InAppBilling.decodeString(0, 120), 0);
        Bundle localBundle2 = new Bundle(this.extras);
        localBundle2.putInt(InAppBilling.decodeString(0, 120), i + 1);
        GMPUtils.getInstance().sendRequest(InAppBillingPlugin.getActivityContext(), this.callback, localBundle2);
      }
      return;
    }
    // Any exception while resending is discarded.
    try
    {
      if (this.callback != null)
      {
        int j = this.extras.getInt(InAppBilling.decodeString(0, 120), 0);
        Bundle localBundle1 = new Bundle(this.extras);
        localBundle1.putInt(InAppBilling.decodeString(0, 120), j + 1);
        GMPUtils.getInstance().sendRequest(InAppBillingPlugin.getActivityContext(), this.callback, localBundle1);
      }
    }
    catch (Exception localException1)
    {
    }
  }
}
