/*
 * Passes ad events to native code and wraps one incentivized placement per instance. Init stores
 * the activity and view group in static fields, and Configure depends on them:
 * IncentivizedAdColony.Configure posts its setup through parentViewGroup and skips it while that
 * is still null. Instance methods forward to the IncentivizedAdColony built in the constructor,
 * and both NotifyEvent overloads end in the single native AdColonyNotifyEvent call.
 */
package com.solsatra.adsmanager;

import android.app.Activity;
import android.view.ViewGroup;

public class AdColony
{
    public IncentivizedAdColony m_incentivizedAdColony;
    public static Activity mainActivity;
    public static ViewGroup parentViewGroup;

    private static native void AdColonyNotifyEvent(
        int adType, 
        String sdkLocation, 
        int event, 
        int value1, 
        int value2, 
        String value3, 
        String adsLocation);

    public static void Configure(String appId, String zoneIds, String customId, boolean flag, int userAge)
    {
        IncentivizedAdColony.Configure(appId, zoneIds, customId, flag, userAge);
    }

    public static void Init(Activity activity, ViewGroup viewgroup)
    {
        JavaUtils.AdsManagerLog("AdColony.java", " Init ", " Init AdColony ");
        parentViewGroup = viewgroup;
        mainActivity = activity;
    }

    public static void NotifyEvent(int adType, String sdkLocation, int event, int value1, int value2, String value3, String adsLocation)
    {
        AdColonyNotifyEvent(adType, sdkLocation, event, value1, value2, value3, adsLocation);
    }

    /**
     * Short form for events without a payload: it sends 0, 0 and an empty string as the three
     * values; here the event comes last, but it is third in the full form.
     */
    public static void NotifyEvent(int adType, String sdkLocation, String adsLocation, int event)
    {
        AdColonyNotifyEvent(adType, sdkLocation, event, 0, 0, "", adsLocation);
    }

    public static void onPause()
    {
    }

    public static void onResume()
    {
    }

    public AdColony(String sdkLocation, String adsLocation)
    {
        m_incentivizedAdColony = new IncentivizedAdColony(sdkLocation, adsLocation);
    }

    public void HideAd()
    {
        m_incentivizedAdColony.HideAd();
    }

    public boolean IsZoneOk()
    {
        return m_incentivizedAdColony.IsZoneOk();
    }

    public void LoadIncentivized()
    {
        m_incentivizedAdColony.LoadIncentivized();
    }

    public void ShowIncentivized()
    {
        m_incentivizedAdColony.ShowIncentivized();
    }
}
