/*
 * Sets up the IronSource SDK and routes interstitial, banner and rewarded calls to their
 * per-format classes. Configure passes consent, creates the three format objects, registers the
 * interstitial and rewarded listeners, routes SDK logs into JavaUtils and sets the user ID. Only
 * after all of that does it initialise the SDK with the main activity. Events from the format
 * classes leave through the two NotifyEvent overloads, and both end in the native
 * IronSourceNotifyEvent.
 */
package com.solsatra.adsmanager;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.c;

class IronSourceAds
{
    /**
     * Replaced with new objects on each Configure call.
     */
    public static InterstitialIronSource interstitialIS;
    public static BannerIronSource bannerIS;
    public static IncentivizedIronSource incentivizedIS;
    
    public static void Configure(String appID, String customID, boolean gdprConsent)
    {
        JavaUtils.AdsManagerLogInfo("IronSourceAds.java ", "Configure", "appID = ("+appID+"), customId = ("+customID+")");

        IronSource.setConsent(gdprConsent);
        JavaUtils.AdsManagerLogInfo("IronSourceAds.java ", "Configure", "IronSource SDK is now informed about the user's choice regarding personalized ads. User consent = " + gdprConsent);

        interstitialIS = new InterstitialIronSource();
        incentivizedIS = new IncentivizedIronSource();
        bannerIS = new BannerIronSource();
        
        IronSource.setInterstitialListener(interstitialIS);
        IronSource.setRewardedVideoListener(incentivizedIS);

        // Set IronSource log Listener
        IronSource.setLogListener(new c() {
            @Override
            public void onLog(IronSourceLogger.IronSourceTag ironSourceTag, String message, int level)
            {
                // Every SDK log line is written at info level; the tag and level that IronSource
                // supplies are dropped.
                JavaUtils.AdsManagerLogInfo("IronSourceAds.java ", "IronSourceInternalLog ", message);
            }
        });

        // Set Dynamic User Id
        IronSource.setUserId(customID);

        // The same custom ID is also handed to IncentivizedIronSource, alongside the SDK-level
        // user ID set above.
        IncentivizedIronSource.SetCustomID(customID);
        
        // Initialisation comes last, so consent, both listeners, the log listener and the user ID
        // are already set when the SDK starts.
        IronSource.init(AdsManager.mainActivity,appID);
    }
    
    public void Pause()
    {
        // Pause and Resume are instance methods, unlike the rest, and forward the activity
        // lifecycle to IronSource.
        IronSource.onPause(AdsManager.mainActivity);
    }
    
    public void Resume()
    {   
        IronSource.onResume(AdsManager.mainActivity);
    }
    
    public static void LoadInterstitial(String sdkLocation, String adsLocation)
    {
        InterstitialIronSource.LoadInterstitial(sdkLocation, adsLocation);
    }
    
    public static void ShowInterstitial(String sdkLocation, String adsLocation)
    {
        InterstitialIronSource.ShowInterstitial(sdkLocation, adsLocation);
    }
    
    public static void LoadBanner(String sdkLocation, String adsLocation)
    {
        BannerIronSource.LoadBanner(sdkLocation, adsLocation);
    }
    
    public static void ShowBanner(String sdkLocation, String adsLocation, int pos_x, int pos_y, int anchor)
    {
        // The position and anchor are stored before showing so the banner is laid out with them.
        JavaUtils.SetBannerPositionAndAnchor(pos_x, pos_y, anchor);
        BannerIronSource.ShowBanner(sdkLocation, adsLocation);
    }
    
    public static void HideBanner()
    {
        BannerIronSource.HideBanner();
    }
    
    public static void ChangeBanner(int pos_x, int pos_y, int anchor)
    {
        BannerIronSource.ChangeBanner(pos_x, pos_y, anchor);
    }
    
    public static boolean CheckIncentivizedAdAvailable(String sdkLocation)
    { 
        return IncentivizedIronSource.CheckIncentivizedAdAvailable(sdkLocation);
    }
    
    public static void ShowIncentivized(String sdkLocation, String adsLocation, String placementID)
    {
        IncentivizedIronSource.ShowIncentivized(sdkLocation, adsLocation, placementID);
    }
    
    public static void NotifyEvent(int adsType, String sdkLocation, int status, int errorCode, int timeToLoad, String callerID, String adsLocation) 
    {
        IronSourceNotifyEvent(adsType, sdkLocation, status, errorCode, timeToLoad, callerID, adsLocation);
    }
    
    public static void NotifyEvent(int adsType, String sdkLocation, int status, String adsLocation)
    {
        // Fills errorCode and timeToLoad with 0 and callerID with a single space, whereas the
        // failure callbacks pass an empty string.
        IronSourceNotifyEvent( adsType , sdkLocation, status, 0, 0, " ", adsLocation);
    }
    
    /**
     * Native JNI method; calling it before the library that defines it is loaded throws
     * UnsatisfiedLinkError.
     */
    private static native void IronSourceNotifyEvent(int adsType, String sdkLocation, int status, int errorCode, int timeToLoad, String callerID, String adsLocation);
    public static native void ReportInternalError(int adsType, int errorCode);
}
