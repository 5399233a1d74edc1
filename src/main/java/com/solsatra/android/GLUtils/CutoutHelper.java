/*
 * Holds the display cutout captured when the activity creates this helper, along with the display
 * metrics. The static methods reach that cutout through MainActivity.instance.cutoutHelper and
 * fall back to zeros or false when the activity, the helper or the cutout is missing.
 */
package com.solsatra.android.GLUtils;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;

import com.solsatra.android.MainActivity;

import java.util.List;

public class CutoutHelper
{
    private DisplayCutout cutout;
    private DisplayMetrics metrics;
    private MainActivity activity;

    /**
     * Dereferences MainActivity.instance, so the activity must already be set. A null inCutout
     * means the device has no cutout.
     */
    public CutoutHelper(DisplayCutout inCutout)
    {
        metrics = new DisplayMetrics();
        activity = MainActivity.instance;

        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);

        cutout = inCutout;
    }

    /**
     * inSide maps 0 to left, 1 to right, 2 to top and 3 to bottom. Any other value, or no cutout,
     * returns 0.
     */
    public static int CutoutSafeInset(int inSide)
    {
        DisplayCutout mainActivityDisplayCutout = null;
        MainActivity activity = MainActivity.instance;
        if (activity != null)
        {
            CutoutHelper helper = activity.cutoutHelper;
            if (helper != null && helper.hasCutout())
                mainActivityDisplayCutout = helper.cutout;
        }

        if (mainActivityDisplayCutout != null)
        {
            switch (inSide)
            {
                case 0:
                    return mainActivityDisplayCutout.getSafeInsetLeft();

                case 1:
                    return mainActivityDisplayCutout.getSafeInsetRight();

                case 2:
                    return mainActivityDisplayCutout.getSafeInsetTop();

                case 3:
                    return mainActivityDisplayCutout.getSafeInsetBottom();
            }
        }

        return 0;
    }

    public static boolean DeviceHasCutout()
    {
        // Unlike the other static methods, this one does not null-check MainActivity.instance.
        CutoutHelper helper = MainActivity.instance.cutoutHelper;
        if (helper != null)
            return helper.hasCutout();

        return false;
    }


    /**
     * Flattens the bounding rectangles into groups of four values. For example, rectangles
     * (0,100,0,80) and (980,1080,0,80) give [0,100,0,80,980,1080,0,80]. With no cutout the result
     * is four zeros, which is the same length as a single rectangle, so callers need
     * DeviceHasCutout to tell the cases apart. A cutout with no rectangles yields an empty array.
     */
    public static int[] GetBoundingRectangles()
    {
        // [left1, right1, top1, bottom1] [left2, right2, top2, bottom2] ... ] || [left,right,top,bottom]
        int[] rectangles = {0, 0, 0, 0};

        MainActivity activity = MainActivity.instance;
        if (activity != null)
        {
            CutoutHelper helper = activity.cutoutHelper;
            if (helper != null)
            {
                if (helper.hasCutout())
                {
                    List<Rect> boundingRects = helper.cutout.getBoundingRects();
                    // Shifting left by two multiplies by four: three rectangles give length 12.
                    rectangles = new int[boundingRects.size() << 2]; // four values per rectangle
                    int index = 0;
                    for (Rect boundingRect : boundingRects)
                    {
                        rectangles[index++] = boundingRect.left;
                        rectangles[index++] = boundingRect.right;
                        rectangles[index++] = boundingRect.top;
                        rectangles[index++] = boundingRect.bottom;
                    }
                }
            }
        }

        return rectangles;
    }

    private boolean hasCutout()
    {
        return cutout != null;
    }

    public enum PointTransformation
    {
        ViewportToScreen,
        ScreenToViewport
    }
}
