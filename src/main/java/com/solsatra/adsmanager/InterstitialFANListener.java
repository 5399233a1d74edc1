/*
 * Turns Facebook interstitial callbacks into ads-manager events through FAN.NotifyEvent, one event
 * type per callback: loaded, error, view, finished and clicked. Errors and dismissals also call
 * InterstitialFAN.HideInterstitial, so the shared ad is destroyed and a later show does nothing.
 * Impressions are only logged.
 */
package com.solsatra.adsmanager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.solsatra.adsmanager.Constants.AdType;
import com.solsatra.adsmanager.Constants.EventType;

class InterstitialFANListener implements InterstitialAdListener 
{
	public void onAdLoaded(Ad ad) 
	{
        JavaUtils.AdsManagerLogInfo("InterstitialFANListener.java", "onAdLoaded", "Notify Event ADS_LOADED"); 
		FAN.NotifyEvent( AdType.INTERSTITIAL , EventType.ADS_LOADED );
	}

	public void onError(Ad ad, AdError error) {
		
		// A null error skips only the code report and log line; the hide and the ADS_ERROR event
		// still happen.
		if( error != null)
		{
            JavaUtils.AdsManagerLogError("InterstitialFANListener.java", "onError", "Ad failed to load with error code " + error.getErrorCode() + " and message " + error.getErrorMessage()); 
			FAN.ReportInternalError(AdType.INTERSTITIAL, error.getErrorCode());
		}
		
		InterstitialFAN.HideInterstitial();
		
        JavaUtils.AdsManagerLogInfo("InterstitialFANListener.java", "onError", "Notify Event ADS_ERROR"); 
		FAN.NotifyEvent( AdType.INTERSTITIAL , EventType.ADS_ERROR , 0 );
	}

	public void onInterstitialDisplayed(Ad ad) 
	{
        JavaUtils.AdsManagerLogInfo("InterstitialFANListener.java", "onInterstitialDisplayed", "Notify Event ADS_VIEW"); 
		FAN.NotifyEvent( AdType.INTERSTITIAL , EventType.ADS_VIEW );
	}

    /**
     * Impressions forward no event, unlike every other callback here.
     */
    public void onLoggingImpression(Ad ad) 
    {		
        JavaUtils.AdsManagerLogInfo("InterstitialFAN.java", "onLoggingImpression", ""); 
	}
	
	public void onInterstitialDismissed(Ad ad) 
	{
        // HideInterstitial only queues the destroy on the view's thread, so the ad may be released
        // after ADS_FINISHED has been sent.
        InterstitialFAN.HideInterstitial();
		JavaUtils.AdsManagerLogInfo("InterstitialFANListener.java", "onInterstitialDismissed", "Notify Event ADS_FINISHED");
		FAN.NotifyEvent( AdType.INTERSTITIAL , EventType.ADS_FINISHED );
	}

	public void onAdClicked(Ad ad) 
	{
        JavaUtils.AdsManagerLogInfo("InterstitialFANListener.java", "onAdClicked", "Notify Event ADS_CLICKED"); 
		FAN.NotifyEvent( AdType.INTERSTITIAL , EventType.ADS_CLICKED );
	}
}
