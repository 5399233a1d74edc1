/*
 * Holds static state shared by the ads classes (activity, parent view, test and COPPA flags, user
 * id) and exposes static entry points that forward to IncentivizedMoPub. Init must run before
 * Configure, which uses mainActivity to start StartMoPubTask on the UI thread. Events leave
 * through the native MoPubNotifyEvent, and the NotifyEvent overloads fill in its defaults.
 */
package com.solsatra.adsmanager;

import android.app.Activity;
import android.view.ViewGroup;

public class MoPubAdaptor
{
    /**
     * Read by FANRewardedVideo at its first SDK initialization.
     */
    public static boolean s_shouldSetTestDevice        ;
    /**
     * When true, FANRewardedVideo fails every load and reports no video available.
     */
    public static boolean s_isCOPPA             ;
    public static String  s_userId                     ;
    public static Activity    mainActivity               ;
    /**
     * FANRewardedVideo posts its load, show and hide work to this view, and a load fails while it
     * is null.
     */
    public static ViewGroup parentViewGroup         ;

    public static void Init(Activity activity, ViewGroup viewGroup)
    {
        JavaUtils.AdsManagerLog("MoPubAdaptor.java ", " Init ", "");
        parentViewGroup = viewGroup;
        mainActivity = activity;
    }

    public static void Configure(String userId, boolean shouldSetTestDevice, boolean isCOPPA)
    {
        s_userId            = userId;
        s_shouldSetTestDevice      = shouldSetTestDevice;
        s_isCOPPA           = isCOPPA;

        // The listener and location map are created before the start task is queued.
        IncentivizedMoPub.Configure(userId);

        JavaUtils.AdsManagerLog("MoPubAdaptor.java ", " Configure ", " customId: " + userId);

        // Depends on Init having set mainActivity; if it is null, this call throws.
        mainActivity.runOnUiThread(new StartMoPubTask());
    }

    public static void LoadIncentivized(String adsLocation, String sdkLocation) {
        IncentivizedMoPub.LoadIncentivized(adsLocation, sdkLocation);
    }

    public static void ShowIncentivized(String adsLocation, String sdkLocation) {
        IncentivizedMoPub.ShowIncentivized(adsLocation, sdkLocation);
    }

    public static boolean CheckIncentivizedAdAvailable(String sdkLocation) {
        return IncentivizedMoPub.CheckIncentivizedAdAvailable(sdkLocation);
    }

    public static native void MoPubNotifyEvent(int adsType, int event, int errorCode, String adsID, String data);

    // auxiliary
    public static void NotifyEvent(int ads_type, int event, String adsLocation) { MoPubNotifyEvent(ads_type, event, 0, adsLocation, ""); }

    public static void NotifyEvent(int ads_type, int event, int errorCode, String adsLocation) { MoPubNotifyEvent(ads_type, event, errorCode, adsLocation, ""); }
}
