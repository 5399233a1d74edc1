/*
 * Starts IronSource interstitial loading and showing, and reports the SDK's interstitial callbacks
 * through IronSourceAds.NotifyEvent. The static methods record the locations and start the SDK
 * calls, while the instance methods are the callbacks; IronSourceAds.Configure registers one
 * instance with IronSource.setInterstitialListener. The two static location fields are the only
 * state shared between these halves. As a result, every callback reports the locations from the
 * most recent LoadInterstitial, including callbacks that follow a show.
 */
package com.solsatra.adsmanager;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.b;
import com.ironsource.mediationsdk.sdk.g;
import com.solsatra.adsmanager.Constants.AdType;
import com.solsatra.adsmanager.Constants.EventType;

class InterstitialIronSource implements g
{
    /**
     * Set only by LoadInterstitial, and null until the first load. ShowInterstitial leaves them
     * unchanged.
     */
    private static String m_currentSDKLocation;
    private static String m_currentAdsLocation;
    
    public static void LoadInterstitial(String sdkLocation, String adsLocation)
    {
        m_currentSDKLocation = sdkLocation;
        m_currentAdsLocation = adsLocation;
        
        // Unlike ShowInterstitial, the load starts on the calling thread without being posted.
        IronSource.loadInterstitial();
    }
    
    public static void ShowInterstitial(final String sdkLocation, String adsLocation)
    {
        AdsManager.parentViewGroup.post(new Runnable()
        {
            public void run()
            {
                // sdkLocation is handed to IronSource as the placement name to show.
                IronSource.showInterstitial(sdkLocation);
            }
        });
    }
    
    public void onInterstitialAdReady() 
    {
        JavaUtils.AdsManagerLog("InterstitialIronSource.java ", " onInterstitialAdReady ", "IronSource Interstitial is ready.");
        IronSourceAds.NotifyEvent( AdType.INTERSTITIAL , m_currentSDKLocation, EventType.ADS_LOADED, m_currentAdsLocation);
    }
    
    public void onInterstitialAdLoadFailed(b error) 
    {
        JavaUtils.AdsManagerLog("InterstitialIronSource.java ", " onInterstitialAdLoadFailed ", "IronSource load failed with code " + error.a() + ": " + error.b());
        // Sends ADS_ERROR with error.a() as the error code, zero load time and an empty caller ID,
        // then reports that same code as an internal error.
        IronSourceAds.NotifyEvent( AdType.INTERSTITIAL , m_currentSDKLocation, EventType.ADS_ERROR, error.a(), 0, "", m_currentAdsLocation);
        IronSourceAds.ReportInternalError( AdType.INTERSTITIAL , error.a());
    }
    
    public void onInterstitialAdOpened() 
    {
        JavaUtils.AdsManagerLog("InterstitialIronSource.java ", " onInterstitialAdOpened ", "IronSource Interstitial OPENED.");
        IronSourceAds.NotifyEvent( AdType.INTERSTITIAL , m_currentSDKLocation, EventType.ADS_VIEW, m_currentAdsLocation);
    }
    
    public void onInterstitialAdClosed() 
    {
        JavaUtils.AdsManagerLog("InterstitialIronSource.java ", " onInterstitialAdClosed ", "IronSource Interstitial CLOSED.");
        IronSourceAds.NotifyEvent( AdType.INTERSTITIAL , m_currentSDKLocation, EventType.ADS_FINISHED, m_currentAdsLocation);
    }
    
    /**
     * Only logged; the view event is sent from onInterstitialAdOpened instead.
     */
    public void onInterstitialAdShowSucceeded() 
    {
        JavaUtils.AdsManagerLog("InterstitialIronSource.java ", " onInterstitialAdShowSucceeded ", "IronSource Interstitial Show Succeeded.");
    }
    
    public void onInterstitialAdShowFailed(b error) 
    {
        JavaUtils.AdsManagerLog("InterstitialIronSource.java ", " onInterstitialAdShowFailed ", "IronSource show failed with code " + error.a() + ": " + error.b());
        // A show failure sends the same ADS_ERROR event as a load failure, but unlike it, files no
        // internal error report.
        IronSourceAds.NotifyEvent( AdType.INTERSTITIAL , m_currentSDKLocation, EventType.ADS_ERROR, error.a(), 0, "", m_currentAdsLocation);
    }
    
    public void onInterstitialAdClicked() 
    {
        JavaUtils.AdsManagerLog("InterstitialIronSource.java", "onInterstitialAdClicked", " ronSource Interstitial was clicked.");
        IronSourceAds.NotifyEvent( AdType.INTERSTITIAL , m_currentSDKLocation, EventType.ADS_CLICKED, m_currentAdsLocation);
    }
}
