package com.solsatra.adsmanager;

import android.app.Activity;
import android.view.ViewGroup;

public class AdColony
{
    public IncentivizedAdColony m_incentivizedAdColony;
    public static Activity mainActivity;
    public static ViewGroup parentViewGroup;

    /**
     * Bridge to native code; every ad lifecycle event for this network is passed through here with
     * three ints and two strings.
     */
    private static native void AdColonyNotifyEvent(
        int l, 
        String s, 
        int i, 
        int j, 
        int k, 
        String s1, 
        String s2);

    public static void Configure(String s, String s1, String s2, boolean flag, int i)
    {
        IncentivizedAdColony.Configure(s, s1, s2, flag, i);
    }

    /**
     * Must run before Configure or HideAd, which post work to parentViewGroup and do nothing while
     * it is null.
     */
    public static void Init(Activity activity, ViewGroup viewgroup)
    {
        JavaUtils.AdsManagerLog("AdColony.java", " Init ", " Init AdColony ");
        parentViewGroup = viewgroup;
        mainActivity = activity;
    }

    public static void NotifyEvent(int i, String s, int j, int k, int l, String s1, String s2)
    {
        AdColonyNotifyEvent(i, s, j, k, l, s1, s2);
    }

    /**
     * Short form used by the incentivized wrapper: the int goes in the third slot, the next two
     * ints are zero, and the first string is sent empty.
     */
    public static void NotifyEvent(int i, String s, String s1, int j)
    {
        AdColonyNotifyEvent(i, s, j, 0, 0, "", s1);
    }

    public static void onPause()
    {
    }

    public static void onResume()
    {
    }

    public AdColony(String s, String s1)
    {
        m_incentivizedAdColony = new IncentivizedAdColony(s, s1);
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
