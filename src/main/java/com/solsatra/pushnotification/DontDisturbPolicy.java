/*
 * Wraps the do-not-disturb preference kept in Prefs and decides whether the current local time is
 * quiet; isDontDisturbeTime returns false whenever the preference is off, without reading the
 * clock.
 */
package com.solsatra.pushnotification;

import android.content.Context;

import java.util.Calendar;

public class DontDisturbPolicy
{
  static boolean isDontDisturbEnable(Context context)
  {
    return Prefs.isDontDisturbEnable(context);
  }

  public static boolean isDontDisturbeTime(Context context)
  {
    boolean result = false;
    if (Prefs.isDontDisturbEnable(context))
    {
      Calendar calendar = Calendar.getInstance();
      // 23:30 gives 60*23+30 = 1410 minutes.
      int minutes = 60 * calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE);
      // quiet hours run from 23:00 to 08:00
      if ((minutes > 480) && (minutes < 1380))
        result = false;
      else
        result = true;
    }
    // Both edges count as quiet: 08:00 gives 480 and 23:00 gives 1380, and each fails the strict
    // comparisons, so true.
    return result;
  }

  static void setDontDisturbEnable(Context context, boolean enable)
  {
    Prefs.setDontDisturbEnable(context, enable);
  }
}
