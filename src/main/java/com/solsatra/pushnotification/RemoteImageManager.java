/*
 * Loads the raw resource named by SimplifiedAndroidUtils.imageName into a static bitmap that
 * GetAsset later returns.
 */
package com.solsatra.pushnotification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class RemoteImageManager
{
  private static Bitmap bitmap;

  public static Bitmap GetAsset()
  {
    return bitmap;
  }

  public static boolean GetLocalAsset(Context context)
  {
    bitmap = null;
    int resourceId = 0;
    try
    {
      resourceId = context.getResources().getIdentifier(SimplifiedAndroidUtils.imageName, "raw", context.getPackageName());
      bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
    }
    catch (Exception e)
    {
      bitmap = null;
    }
    // getIdentifier gives 0 for an unknown name, so success needs both a real resource id and a
    // decoded bitmap.
    return (bitmap != null) && (resourceId > 0);
  }
}
