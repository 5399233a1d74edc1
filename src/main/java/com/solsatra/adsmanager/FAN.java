package com.solsatra.adsmanager;

import android.os.Build;

import com.facebook.ads.internal.util.AdInternalSettings;
import com.solsatra.adsmanager.Constants.AdType;
import com.solsatra.adsmanager.Constants.EventType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Entry points for Facebook Audience Network ads; each NotifyEvent overload fills in 0 or an empty
 * string and calls the native FanNotifyEvent.
 */
class FAN
{
    public final static int MINIMUM_API_LEVEL = 15;
    public static Map<String, IncentivizedFAN> s_incentivizedMap;

    ///NATIVE CALLBACKS
    //Notify the user of this event. This method is using Extra String parameter
    public static void NotifyEvent (int adType, int eventType, int errorCode, String sdkLocation)
    { FanNotifyEvent(adType, eventType, errorCode, sdkLocation); }

    //Notify the user of this event
    public static void NotifyEvent (int adType, int eventType, int errorCode)
    { FanNotifyEvent(adType, eventType, errorCode, ""); }

    //Notify the user of this event. This method is using Extra String parameter
    public static void NotifyEvent (int adType, int eventType, String sdkLocation)
    { FanNotifyEvent(adType, eventType, 0, sdkLocation); }

    //Notify the user of this event
    public static void NotifyEvent (int adType, int eventType)
    { FanNotifyEvent(adType, eventType, 0, ""); }

    //Confgure the plugin
    public static void Configure(boolean fanTestAdsEnabled)
    {
    	//Initializing the map
        s_incentivizedMap = new HashMap<String, IncentivizedFAN>();
        // Below API 15 the SDK is not set up and ADS_UNSUPPORTED_FIRMWARE is reported with ad type
        // 3, which is INCENTIVIZED.
        if (Build.VERSION.SDK_INT < MINIMUM_API_LEVEL)
        {
            JavaUtils.AdsManagerLogInfo( "FAN.java ", "Configure", "Current API level is lower than the accepted API level: " + MINIMUM_API_LEVEL + ". FAN SDK will not be configured");
            NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_UNSUPPORTED_FIRMWARE);
            return;
        }
        else if(fanTestAdsEnabled)
        {
            // Setting test ads for FAN
            JavaUtils.AdsManagerLogInfo( "FAN.java ", "Configure", "FAN TEST ADS ENABLED!");
            AdInternalSettings.setTestMode(true);
        }
    }

    //Load Interstitial Ad
    public static void LoadInterstitial(String sdkLocation)
    {
        // ADS_REQUEST is sent after the load call returns, so for banners it comes before the
        // posted load has even started.
        InterstitialFAN.LoadInterstitial(sdkLocation);
        JavaUtils.AdsManagerLogInfo("FAN.java", "LoadInterstitial", "Notify Event ADS_REQUEST");
        NotifyEvent(AdType.INTERSTITIAL, EventType.ADS_REQUEST);
    }
    static public native void FanNotifyEvent(int adType, int eventType, int errorCode, String sdkLocation);
    //Show Interstitial Ad
    public static void ShowInterstitial()
    {
        InterstitialFAN.ShowInterstitial();
    }
    //NATIVE ADS START
    //Load the ad
    public static void LoadNative(String sdkLocation, String adsLocation)
    {
        NativeFAN.LoadNative(sdkLocation, adsLocation);
        JavaUtils.AdsManagerLogInfo("FAN.java", "LoadNative", "Notify Event ADS_REQUEST");
        NotifyEvent(AdType.NATIVE, EventType.ADS_REQUEST);
    }

    //Show the ad
    public static void ShowNative(int sizeX, int sizeY, int posX, int posY, String layoutName, String fontLocation)
    {
        NativeFAN.ShowNative(sizeX, sizeY, posX, posY, layoutName, fontLocation);
    }

    //Change the ad
    public static void ChangeNative(int x, int y)
    {
        NativeFAN.ChangeNative(x, y);
    }

    //Hide the ad
    public static void HideNative()
    {
        NativeFAN.HideNative();
    }
    //NATIVE ADS END

    //BANNER ADS START
    //Load the ad
    public static void LoadBanner(String sdkLocation)
    {
        BannerFAN.LoadBanner(sdkLocation);
        JavaUtils.AdsManagerLogInfo("FAN.java", "LoadBanner", " Notify Event ADS_REQUEST");
        NotifyEvent(AdType.BANNER, EventType.ADS_REQUEST);
    }

    //Show the ad
    public static void ShowBanner(int pos_x, int pos_y, int anchor)
    {
        // The position is stored before the show so the posted show task applies it.
        JavaUtils.SetBannerPositionAndAnchor(pos_x, pos_y, anchor);
        BannerFAN.ShowBanner();
    }



    //Change the ad ( position and anchor based on pos_X, pos_Y and anchor )
    public static void ChangeBanner(int pos_x, int pos_y, int anchor)
    {
        BannerFAN.ChangeBanner(pos_x, pos_y, anchor);
    }

    //Hide the ad
    public static void HideBanner()
    {
        BannerFAN.HideBanner();
    }
    //BANNER ADS END

    //INCENTIVIZED ADS START
    public static void LoadIncentivized(String sdkLocation, String key, String userId)
    {
    	//Clear the objects map of all the IncentivizedFAN objects that are not used anymore
        Iterator<Map.Entry<String, IncentivizedFAN>> iterator = s_incentivizedMap.entrySet().iterator();
        while (iterator.hasNext()) 
        {
            Map.Entry<String, IncentivizedFAN> entry = iterator.next();
            IncentivizedFAN incentivized = entry.getValue();

            // Finished entries are removed here, before the lookup, so a key whose old object was
            // marked deleted gets a new object.
            if(incentivized.m_shouldBeDeleted)
            {
                iterator.remove();
            }
        }

        //If there is already a IncentivizedFAN object with the same key, I'll reload it. 
        //Otherwise, update key->value in the map and load
        if(s_incentivizedMap.containsKey(key))
        {
            s_incentivizedMap.get(key).LoadIncentivized(sdkLocation, key, userId);
        }
        else
        {
            IncentivizedFAN incentivized = new IncentivizedFAN();
            s_incentivizedMap.put(key, incentivized);
            incentivized.LoadIncentivized(sdkLocation, key, userId);
        }
        JavaUtils.AdsManagerLogInfo("FAN.java", "LoadIncentivized", "Notify Event ADS_REQUEST");
        NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_REQUEST);
    }

    //Show the ad
    public static void ShowIncentivized(String key)
    {
        // A key with no object, or one already removed on a later load, reports ADS_ERROR with
        // code 0.
        if(s_incentivizedMap.containsKey(key))
        {
            s_incentivizedMap.get(key).ShowIncentivized();
        }
        else
        {
            JavaUtils.AdsManagerLogInfo("FAN.java", "ShowIncentivized", "Notify Event ADS_ERROR");
            NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_ERROR, 0);
        }
    }
    //INCENTIVIZED ADS END

    public static native void ReportInternalError(int adType, int errorCode);


}
