/*
 * Helpers for tracking data: they classify the active network into a fixed numeric code, compute
 * SHA-1 hex digests and produce timestamps in seconds. checkConnectionType first asks
 * isNetworkAlive, then maps the connectivity type to an internal category and refines the mobile
 * case by telephony type. getConnectivityType turns that category into the code that is reported.
 * All network lookups go through the application context from SUtils.
 */
package com.solsatra.android.installer.GlotImp;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.solsatra.android.GLUtils.SUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.TimeZone;

public class GlotUtils
{
  private static boolean isNetworkAlive()
  {
    ConnectivityManager connectivity = (ConnectivityManager)SUtils.getApplicationContext().getSystemService("connectivity");
    NetworkInfo info = connectivity.getActiveNetworkInfo();
    if (info == null) { return false;
    }
    if (info.isConnected()) {
      return true;
    }
    return false;
  }
  
  // Maps the active network to an internal category; 0 means no connection
  private static int checkConnectionType()
  {
    if (!isNetworkAlive()) { return 0;
    }
    ConnectivityManager connectivity = (ConnectivityManager)SUtils.getApplicationContext().getSystemService("connectivity");
    int category;
    switch (connectivity.getActiveNetworkInfo().getType())
    {
    case ConnectivityManager.TYPE_ETHERNET:
      category = 4;
      break;
    case ConnectivityManager.TYPE_WIMAX:
      category = 5;
      break;
    case ConnectivityManager.TYPE_DUMMY:
      category = 3;
      break;
    case ConnectivityManager.TYPE_BLUETOOTH:
      category = 2;
      break;
    case ConnectivityManager.TYPE_WIFI:
      category = 1;
      break;
    // Mobile and any type not listed land in 9 and are refined below.
    default: 
      category = 9;
    }
    
    // For mobile networks, refine the category by the telephony network type
    if (category == 9)
    {
      TelephonyManager telephony = (TelephonyManager)SUtils.getApplicationContext().getSystemService("phone");
      int networkType;
      try {
        networkType = telephony.getNetworkType();
      } catch (SecurityException e) {
        // Without the READ_PHONE_STATE grant (a runtime permission) the type stays unknown.
        networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
      }
      switch (networkType)
      {
      case TelephonyManager.NETWORK_TYPE_GPRS:
      case TelephonyManager.NETWORK_TYPE_EDGE:
      case TelephonyManager.NETWORK_TYPE_CDMA:
      case TelephonyManager.NETWORK_TYPE_1xRTT:
      case TelephonyManager.NETWORK_TYPE_IDEN:
        category = 6;
        break;
      case TelephonyManager.NETWORK_TYPE_LTE:
        category = 8;
        break;
      case TelephonyManager.NETWORK_TYPE_UMTS:
      case TelephonyManager.NETWORK_TYPE_EVDO_0:
      case TelephonyManager.NETWORK_TYPE_EVDO_A:
      case TelephonyManager.NETWORK_TYPE_HSDPA:
      case TelephonyManager.NETWORK_TYPE_HSUPA:
      case TelephonyManager.NETWORK_TYPE_HSPA:
      case TelephonyManager.NETWORK_TYPE_EVDO_B:
      case TelephonyManager.NETWORK_TYPE_EHRPD:
      case TelephonyManager.NETWORK_TYPE_HSPAP:
        // Network types not listed here, including unknown, leave the category at 9.
        category = 7;
      }
    }
    // Category 3 (the dummy type) is folded into 9 here, after the refinement step, so it is never
    // refined by telephony type.
    return category == 3 ? 9 : category;
  }
  
  protected static int getConnectivityType()
  {
    switch (checkConnectionType())
    {
    case 0: 
      return 152141;
    case 1: 
      return 152142;
    case 2: 
      return 152150;
    case 4: 
      return 152143;
    case 5: 
      return 152144;
    case 6: 
      return 152145;
    case 7: 
      return 152146;
    case 8: 
      return 152147;
    }
    
    // Category 9, the only value checkConnectionType returns that the cases above do not list,
    // falls through to this default code.
    return 152148;
  }
  


  protected static String getSHA1(String text)
  {
    try
    {
      MessageDigest digest = MessageDigest.getInstance("SHA1");
      // getBytes uses the platform default charset, so the hash of non-ASCII text depends on that
      // charset.
      byte[] bytes = text.getBytes();
      digest.update(bytes);
      byte[] hash = digest.digest();
      StringBuffer hex = new StringBuffer();
      for (int j = 0; j < hash.length; j++) {
        // Adding 256 forces three hex digits and substring(1) drops the leading 1, leaving two
        // zero-padded digits per byte: 0x0A gives 266, then "10a", then "0a".
        hex.append(Integer.toString((hash[j] & 0xFF) + 256, 16).substring(1));
      }
      return hex.toString();
    }
    catch (NoSuchAlgorithmException e) {}
    
    // Reached only when the SHA1 algorithm is unavailable; callers get null.
    return null;
  }
  

  /**
   * Same digest and hex encoding as the String overload, applied to raw bytes with no charset
   * step.
   */
  protected static String getSHA1(byte[] data)
  {
    try
    {
      MessageDigest digest = MessageDigest.getInstance("SHA1");

      digest.update(data);
      byte[] hash = digest.digest();
      StringBuffer hex = new StringBuffer();
      for (int j = 0; j < hash.length; j++) {
        hex.append(Integer.toString((hash[j] & 0xFF) + 256, 16).substring(1));
      }
      return hex.toString();
    }
    catch (NoSuchAlgorithmException e) {}
    
    return null;
  }
  

  protected static long getTS() { return System.currentTimeMillis() / 1000L; }
  
  protected static long getTSLocal() {
    // getRawOffset excludes daylight saving, so at UTC+2 the result is always 7200 seconds ahead
    // of getTS, summer or winter.
    return (System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / 1000L;
  }
}
