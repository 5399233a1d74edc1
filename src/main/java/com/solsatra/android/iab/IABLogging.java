/*
 * getInstance creates the one shared instance on its first call, with no locking.
 */
package com.solsatra.android.iab;

import java.util.Hashtable;

public class IABLogging
{
  private static IABLogging instance;
  private Hashtable values = new Hashtable();
  public static IABLogging getInstance()
  {
    if (instance == null) {
      instance = new IABLogging();
    }
    return instance;
  }
}
