/*
 * Forwards Audience Network native-ad callbacks to the shared FAN event path, tagging each event
 * with the location held in NativeFAN.m_adsLocation. Clicks and loads become events directly,
 * while an error first reports an internal error and calls NativeFAN.DistroyNative before sending
 * ADS_ERROR.
 */
package com.solsatra.adsmanager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.solsatra.adsmanager.Constants.AdType;
import com.solsatra.adsmanager.Constants.EventType;

class NativeFANListener implements AdListener {    
	@Override
	public void onAdClicked(Ad ad) {
    	JavaUtils.AdsManagerLogInfo("NativeFANListener.java", "onAdClicked", " Nofity Event ADS_CLICKED");
		FAN.NotifyEvent(AdType.NATIVE, EventType.ADS_CLICKED, NativeFAN.m_adsLocation);
	}
	
	@Override
	public void onAdLoaded(Ad ad) {
    	JavaUtils.AdsManagerLogInfo("NativeFANListener.java", "onAdLoaded", "Notify Event ADS_LOADED");
    	FAN.NotifyEvent(AdType.NATIVE, EventType.ADS_LOADED, NativeFAN.m_adsLocation);
	}
	
	@Override
	public void onError(Ad ad, AdError error) {
		// A null error skips only the internal-error report; DistroyNative still runs and
		// ADS_ERROR is still sent with extra 0.
		if (error != null) {
			JavaUtils.AdsManagerLogError("NativeFANListener.java", "onError", "Ad failed to load with error code " + error.getErrorCode() + " and message " + error.getErrorMessage());
			FAN.ReportInternalError(AdType.NATIVE, error.getErrorCode());
		}

		NativeFAN.DistroyNative();
		
    	JavaUtils.AdsManagerLogInfo("NativeFANListener.java", "onError", "Notify Event ADS_ERROR");
    	FAN.NotifyEvent(AdType.NATIVE, EventType.ADS_ERROR, 0, NativeFAN.m_adsLocation);
	}

	public void onLoggingImpression(Ad ad) {
     	// Impressions are only logged; no event is sent.
     	JavaUtils.AdsManagerLogInfo("NativeFAN.java", "onLoggingImpression", "");
	}
}
