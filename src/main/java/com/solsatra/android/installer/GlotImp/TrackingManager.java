/*
 * Reports installer status and error events to a server as JSON batches. trackStatus, trackError
 * and trackErrorList fill a value map and pass it to send. send builds the event data, stamps a
 * token kept in preferences and wraps the event with the common fields. It then posts the batch
 * with a SHA-1 header through HttpRequest, and TrackingCallback closes the request. The common
 * fields object is built once, and its id and timestamps are refreshed on every send.
 */
package com.solsatra.android.installer.GlotImp;

import android.text.TextUtils;

import com.solsatra.android.ANMP.GloftMVHM.R;
import com.solsatra.android.GLUtils.SUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackingManager
{
  /**
   * Fields added to every batch; null if building them threw.
   */
  private JSONObject commonParams;
  private static String prefsName = "MainActivityPrefs";
  
  public TrackingManager()
  {
    try
    {
      this.commonParams = new JSONObject();
      this.commonParams.put("ggid", Integer.parseInt("00000"));
      this.commonParams.put("proto_ver", "HTTP/956");
      this.commonParams.put("platform", "android");
      this.commonParams.put("client_id", "YOUR_CLIENT_ID");
      this.commonParams.put("glot_rev", "956");
      this.commonParams.put("ver", "1.17.32");
      this.commonParams.put("hdidfv", "YOUR_HDIDFV");
      this.commonParams.put("anon_id", "0");
      this.commonParams.put("fed_access_token", "N/A");
      this.commonParams.put("revision", "24600");
    }
    catch (JSONException localJSONException) {
      this.commonParams = null;
    }
  }
  
  // 259824 is an installer status event, 266493 an installer error event
  private void send(int type, Map<String, Object> values)
  {
    HttpRequest request;
    try
    {
      JSONObject data = new JSONObject();
      HttpRequest.Parameters headers = HttpRequest.Parameters.create(new Object[] { "Connection", 
        "close", "User-Agent", "GLOTv3/Installer", "Accept-Charset", 
        "UTF-8", "X-ETS-platform", "android", "X-ETS-ggi", "00000", "X-ETS-ver", "1.17.32" });
      switch (type)
      {
      case 259824: 
        // The cast expects the Integer that trackStatus stores under this key.
        int status = ((Integer)values.get("installer_status")).intValue();
        switch (status) {
        case 0: 
        case 1: 
        case 2: 
        case 3: 
          values.remove(values.get("installer_status").toString());
          if (values.size() > 0) {
            for (String key : values.keySet()) {
              try {
                // Each value becomes a decimal rounded up to two places, so 1.231 gives 1.24; text
                // that is not a number is sent as 0.
                data.put(key, new BigDecimal(values.get(key).toString()).setScale(2, RoundingMode.CEILING));
              }
              catch (NumberFormatException localNumberFormatException) {
                data.put(key, BigDecimal.ZERO);
              }
            }
            
          }
          break;
        }
        
        // Written after the loop, so installer_status ends up as the plain integer whatever the
        // loop stored under that key; for statuses other than 0 to 3 no extra values are copied.
        data.put("installer_status", status);
        data.put("ver", "1.17.32");
        data.put("connectivity", GlotUtils.getConnectivityType());
        data.put("gt", 0.0D);
        data.put("ses_id", 1);
        data.put("ses_t", 1.078D);
        
        break;
      case 266493: 
        int errorType = ((Integer)values.get("installer_error_type")).intValue();
        switch (errorType) {
        case 266538: 
        case 266539: 
          values.remove(values.get("installer_error_type").toString());
          if (values.size() > 0) {
            for (String key : values.keySet()) {
              // Values must be integer text; a NumberFormatException is not caught in send and
              // reaches the caller.
              data.put(key, Integer.parseInt(values.get(key).toString()));
            }
            
          }
          break;
        }
        

        // Other error types carry only the type and the fixed fields below.
        data.put("installer_error_type", errorType);
        data.put("ver", "1.17.32");
        data.put("connectivity", GlotUtils.getConnectivityType());
        data.put("gt", 0.0D);
        data.put("ses_id", 1);
        data.put("ses_t", 1.078D);
      }
      
      
      // The token starts at 1 when unset and is stored back incremented below, so successive
      // events carry 1, 2, 3 and so on.
      int token = SUtils.getPreferenceInt("TrackingToken", 1, prefsName);
      JSONObject event = new JSONObject();
      
      event.put("type", type);
      event.put("data", data);
      event.put("token", "" + token);
      event.put("ts", GlotUtils.getTS());
      event.put("uuid", UUID.randomUUID().toString());
      

      // Saved before the request is built, so a token is used up even if sending later fails.
      SUtils.setPreference("TrackingToken", Integer.valueOf(token + 1), prefsName);
      
      JSONArray events = new JSONArray();
      events.put(event);
      
      if (this.commonParams != null) {
        this.commonParams.put("uuid", UUID.randomUUID().toString());
        this.commonParams.put("ts", GlotUtils.getTS());
        this.commonParams.put("ts_local", GlotUtils.getTSLocal());
      }
      // Copying through the string keeps the events array out of the shared common fields object.
      JSONObject batch = new JSONObject(this.commonParams.toString());
      batch.put("events", events);
      
      // The hash covers the same JSON text that is sent as the request body.
      headers.add("X-ETS-sha1", GlotUtils.getSHA1(batch.toString()));
      
      // The endpoint comes from preferences and falls back to the bundled string resource.
      request = new HttpRequest(SUtils.getPreferenceString("installer_tracking_url", SUtils.getApplicationContext().getString(R.string.installer_tracking_url), prefsName), batch.toString(), "application/json", headers);

    }
    catch (JSONException localJSONException)
    {
      return;
    }
    
    try {
      // Exceptions from submitting are ignored; TrackingCallback reads the response code and
      // closes the request.
      request.execute(new TrackingCallback(this)); } catch (Exception e) {}
  }
  






  public final void trackError(int errorType, int errorId)
  {
    // An id of -1 sends nothing.
    if (errorId != -1) {
      HashMap values = new HashMap();
      values.put("installer_error_type", Integer.valueOf(errorType));
      values.put("installer_error_id", Integer.valueOf(errorId));
      send(266493, values);
    }
  }
  





  public final void trackStatus(int status, Map<String, Object> extra)
  {
    HashMap values = new HashMap();
    values.put("installer_status", Integer.valueOf(status));
    // Extra entries go in after the status, so an installer_status key in extra replaces it.
    values.putAll(extra);
    send(259824, values);
  }
  



  // Reports every space-separated numeric error id in the string
  public final void trackErrorList(String errorIds)
  {
    // Splitting on single spaces yields empty pieces for repeated spaces. Those pieces are
    // skipped, and so are non-numeric ones, so "12  x 7" reports 12 and 7, each with error type
    // 266539.
    String[] ids = errorIds.split(" ");
    for (String id : ids) {
      if (!TextUtils.isEmpty(id))
        try {
          trackError(266539, Integer.parseInt(id));
        } catch (Exception localException) {}
    }
  }
}
