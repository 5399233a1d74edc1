/*
 * Performs one HTTP request described by a Bundle and writes the outcome back into that same
 * Bundle. performRequest reads a1 (URL), a2 (query or body), a3 (0 GET, 1 POST, 2 PUT) and a7
 * (JSON headers), and opens the connection through openConnection. It then clears the bundle and
 * stores a6 (status code), a5 (1 read, 2 other status, -1 exception), a4 (body or error message)
 * and a7 (response headers as JSON). sendRequest fills a GET bundle and hands it to a
 * BundleCallbackTask with the callback.
 */
package com.solsatra.android.iab;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class IABRequestHandler
{
  private static IABRequestHandler instance;

  /**
   * The algorithm name comes from InAppBilling.decodeString. Each byte becomes two hex digits:
   * adding 256 gives three, and the leading 1 is cut, so 0x0A gives 266, then "10a", then "0a". If
   * getInstance or the UTF-8 encoding fails, nothing has been appended yet and an empty string is
   * returned.
   */
  public static String SHA256(String paramString)
  {
    StringBuffer localStringBuffer = new StringBuffer();
    try
    {
      MessageDigest localMessageDigest = MessageDigest.getInstance(InAppBilling.decodeString(0, 140));
      localMessageDigest.reset();
      localMessageDigest.update(paramString.getBytes("UTF-8"));
      byte[] arrayOfByte = localMessageDigest.digest();
      for (int i = 0;; i++)
      {
        if (i >= arrayOfByte.length) {
          return localStringBuffer.toString();
        }
        localStringBuffer.append(Integer.toString(256 + (0xFF & arrayOfByte[i]), 16).substring(1));
      }
    }
    catch (Exception localException)
    {
      return localStringBuffer.toString();
    }
  }

  final Bundle performRequest(Bundle paramBundle)
  {
    try
    {
      String str1 = paramBundle.getString("a1");
      String str2 = paramBundle.getString("a2");
      String str3 = paramBundle.getString("a7");
      int i = paramBundle.getInt("a3");
      // A missing a2 counts as an empty payload.
      String str4 = str2 == null ? "" : str2;
      String str5 = "?";
      if (str1.contains(str5)) {
        str5 = "&";
      }
      URL localURL;
      // POST and PUT keep the URL unchanged because their payload goes in the body.
      if ((i == 1) || (i == 2) || (TextUtils.isEmpty(str4)))
      {
        localURL = new URL(str1);
      }
      else
      {
        String str6 = str1 + str5 + str4;
        localURL = new URL(str6);
      }
      HttpURLConnection localHttpURLConnection = openConnection(localURL, i);
      // Each non-empty string value of the a7 JSON object becomes a request header. Malformed JSON
      // is ignored, and the request goes out without the extra headers.
      if (!TextUtils.isEmpty(str3))
      {
        try
        {
          JSONObject localJSONObject = new JSONObject(str3);
          Iterator localIterator = localJSONObject.keys();
          while (localIterator.hasNext())
          {
            String str7 = localIterator.next().toString();
            String str8 = localJSONObject.getString(str7);
            if (TextUtils.isEmpty(str8)) {
              continue;
            }
            localHttpURLConnection.setRequestProperty(str7, str8);
          }

        }
        catch (JSONException localJSONException1)
        {

        }

      }
      // Fixed-length streaming sends the body with a Content-Length instead of in chunks, and the
      // bytes use the platform default charset.
      if (((i == 1) || (i == 2)) && (!TextUtils.isEmpty(str4)))
      {
        byte[] arrayOfByte = str4.getBytes();
        localHttpURLConnection.setFixedLengthStreamingMode(arrayOfByte.length);
        OutputStream localOutputStream = localHttpURLConnection.getOutputStream();
        localOutputStream.write(arrayOfByte, 0, arrayOfByte.length);
        localOutputStream.flush();
        localOutputStream.close();
      }
      // getResponseCode sends the request. The bundle is cleared only after that, so its input
      // keys are gone from the returned result.
      int j = localHttpURLConnection.getResponseCode();
      paramBundle.clear();

      JSONObject localJSONObject1 = new JSONObject();

      Map localMap = localHttpURLConnection.getHeaderFields();
      if (localMap != null)
      {
        Iterator localIterator1 = localMap.entrySet().iterator();
        while (localIterator1.hasNext())
        {
          Map.Entry localEntry = (Map.Entry) localIterator1.next();
          try
          {
            // The null-keyed entry holds the status line, so it is skipped, and several values for
            // one header are joined with spaces.
            if (null != localEntry.getKey())
            {
              Iterator localIterator2 = ((List) localEntry.getValue()).iterator();
              StringBuffer localStringBuffer = new StringBuffer();
              String str9 = (String) localIterator2.next();
              localStringBuffer.append(str9);
              while (localIterator2.hasNext())
              {
                String str10 = (String) localIterator2.next();
                localStringBuffer.append(" ");
                localStringBuffer.append(str10);
              }
              String str11 = localStringBuffer.toString();
              localJSONObject1.put(localEntry.getKey().toString(), str11);
            }
          }
          catch (JSONException localJSONException2)
          {
          }
        }
      }

      paramBundle.putInt("a6", j);
      // 2 remains for any status other than 200 and 201, and for those statuses the body and
      // headers are not copied into the bundle.
      paramBundle.putInt("a5", 2);
      if ((j == 200) || (j == 201))
      {
        InputStream localInputStream = localHttpURLConnection.getInputStream();
        InputStreamReader localInputStreamReader = new InputStreamReader(localInputStream);
        BufferedReader localBufferedReader = new BufferedReader(localInputStreamReader);
        String str12 = "";
        String str13;
        // Lines are joined without separators, so a body with the lines "a" and "b" comes back as
        // "ab".
        do
        {
          str13 = localBufferedReader.readLine();
          if (str13 == null)
          {
            localBufferedReader.close();
            paramBundle.putInt("a5", 1);
            paramBundle.putString("a4", TextUtils.isEmpty(str12) ? "" : str12) ;
            paramBundle.putString("a7", localJSONObject1.toString());
            return paramBundle;
          }
          str12 = str12 + str13;

        }
        while (true);
      }
    }
    catch (Exception localException)
    {
      // Any exception, including a null URL or a failure to open the connection, yields a5 = -1
      // with the message in a4.
      paramBundle.clear();
      paramBundle.putInt("a5", -1);
      paramBundle.putString("a4", localException.getMessage());
    }
    return paramBundle;
  }

  private HttpURLConnection openConnection(URL paramURL, int paramInt) throws IOException
  {
    HttpURLConnection localHttpURLConnection = null;
    try
    {
      if ("https".equals(paramURL.getProtocol()))
      {
        localHttpURLConnection = (HttpsURLConnection)paramURL.openConnection();
      }
      else
      {
        localHttpURLConnection = (HttpURLConnection)paramURL.openConnection();
      }
      // The connect timeout is 5000 ms. setFollowRedirects is static, so it applies to every
      // HttpURLConnection in the process.
      localHttpURLConnection.setConnectTimeout(5000);
      localHttpURLConnection.setDoInput(true);
      localHttpURLConnection.setUseCaches(false);
      HttpURLConnection.setFollowRedirects(true);
      localHttpURLConnection.setRequestProperty("Connection", "Keep-Alive");
      // Any a3 other than 0, 1 or 2 sets no method, leaving the HttpURLConnection default of GET.
      if (paramInt == 1)
      {
        localHttpURLConnection.setDoOutput(true);
        localHttpURLConnection.setRequestMethod("POST");
      }
      else if (paramInt == 0)
      {
        localHttpURLConnection.setRequestMethod("GET");
      }
      else if (paramInt == 2)
      {
        localHttpURLConnection.setDoOutput(true);
        localHttpURLConnection.setRequestMethod("PUT");
      }
    }
    catch (Exception localException)
    {
      // A failure to open the connection or set the method reaches the caller with its own cause.
      throw localException;
    }
    return localHttpURLConnection;
  }

  static IABRequestHandler getInstance()
  {
    // Lazily created with no locking.
    if (instance == null) {
      instance = new IABRequestHandler();
    }
    return instance;
  }

  private static boolean isHTTPS(String paramString)
  {
    // True when "https" appears anywhere in the string, for example in a query string, not only as
    // the scheme.
    return paramString.indexOf("https") != -1;
  }

  public final void sendRequest(String paramString1, String paramString2, String paramString3, ResultCallback2 paramResultCallback2)
  {
    // a3 is fixed at 0, so paramString2 goes into the URL as a query, and the task gets a null
    // context.
    Bundle localBundle = new Bundle();
    localBundle.putString("a1", paramString1);
    localBundle.putString("a2", paramString2);
    localBundle.putString("a7", paramString3);
    localBundle.putInt("a3", 0);
    new BundleCallbackTask(this, paramResultCallback2).execute(localBundle, null);
  }
}
