/*
 * Receives the AdMob callbacks for a request started by NativeAdMob.LoadNative and turns them into
 * NativeAdMob state changes and AdMob events. A failed load tears down NativeAdMob's state and
 * reports the SDK error code, an opened ad counts as a click, and a loaded content ad is kept for
 * ShowContentAdView unless a hide came first.
 */
package com.solsatra.adsmanager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.solsatra.adsmanager.Constants.AdType;
import com.solsatra.adsmanager.Constants.EventType;

class NativeAdMobListener extends AdListener implements NativeContentAd.OnContentAdLoadedListener 
{
  @Override
  public void onAdFailedToLoad(int errorCode) 
  {
    JavaUtils.AdsManagerLogError("NativeAdMobListener.java","onAdFailedToLoad", String.format("Ad failed to load with error code %d.", errorCode));
    AdMob.ReportInternalError(AdType.NATIVE,errorCode);
    // Besides removing any layout still shown, this clears m_loadWasCalled, so a HideNative after
    // the failure sends no second event.
    NativeAdMob.DistroyNative();
	JavaUtils.AdsManagerLogInfo("NativeAdMobListener.java","onAdFailedToLoad", "Notify Event ADS_ERROR");
	// Here the code is the SDK's own load error code, not one of the custom errors.
	AdMob.NotifyEvent(AdType.NATIVE, EventType.ADS_ERROR, errorCode, NativeAdMob.m_adsLocation);
  }
 
  @Override
  public void onAdLeftApplication() 
  {
    JavaUtils.AdsManagerLogInfo("NativeAdMobListener.java","onAdLeftApplication", "");
  }

  @Override
  public void onAdOpened() {
    // Log the click event or other custom event.
    JavaUtils.AdsManagerLogInfo("NativeAdMobListener.java","onAdOpened ", "");
    JavaUtils.AdsManagerLogInfo("NativeAdMobListener.jav ","onAdOpened", " Nofity Event ADS_CLICKED");
    // Reports against the current m_adsLocation, the one set by the latest LoadNative.
    AdMob.NotifyEvent(AdType.NATIVE, EventType.ADS_CLICKED, 0, NativeAdMob.m_adsLocation);
  }

  @Override
  public void onAdClosed() {
    JavaUtils.AdsManagerLogInfo("NativeAdMobListener.java","onAdClosed", "");
  }


	/**
	 * When a hide has already been requested the ad is destroyed, not stored, so a later ShowNative
	 * has nothing to display.
	 */
	@Override
	public void onContentAdLoaded(NativeContentAd contentAd) 
	{
		JavaUtils.AdsManagerLogInfo("NativeAdMobListener.java","onContentAdLoaded", "");
		if(NativeAdMob.m_hideWasCalled)
		{
			JavaUtils.AdsManagerLogInfo("NativeAdMobListener.java","onContentAdLoaded", "onContentAdLoaded(AdMob) native: Load success but no ad to show, hide was called before");
			contentAd.destroy();
		}
		else
		{
		  	// The ad is only stored; nothing appears until ShowNative runs ShowContentAdView.
		  	NativeAdMob.nativeContentAd=contentAd;
		  	JavaUtils.AdsManagerLogInfo("NativeAdMobListener.java","onContentAdLoaded", "Notify Event ADS_LOADED");
		  	AdMob.NotifyEvent(AdType.NATIVE, EventType.ADS_LOADED, 0, NativeAdMob.m_adsLocation);
		}
		
	}

}
