package com.solsatra.adsmanager;

import com.google.android.gms.ads.AdListener;
import com.solsatra.adsmanager.Constants.AdType;
import com.solsatra.adsmanager.Constants.EventType;

class BannerAdMobListener extends AdListener
{
	/**
	 * A banner that is not yet shown means the first load and is reported as ADS_LOADED. Otherwise
	 * a refresh is reported as FINISHED followed by VIEW.
	 */
	public void onAdLoaded()
	{
		// Code to be executed when an ad finishes loading.
		if(BannerAdMob.bannerView != null && !BannerAdMob.bannerView.isShown())
		{
			JavaUtils.AdsManagerLogInfo("BannerAdMobListener", "onAdLoaded", "First time called");
			JavaUtils.AdsManagerLogInfo("BannerAdMobListener", "onAdLoaded", "Notify Event ADS_LOADED");
			AdMob.NotifyEvent(AdType.BANNER, EventType.ADS_LOADED);
		}
		else
		{
			JavaUtils.AdsManagerLogInfo("BannerAdMobListener ", "onAdLoaded", "Second or more times called");
			
			JavaUtils.AdsManagerLogInfo("BannerAdMobListener ", "onAdLoaded", "Notify Event ADS_FINISHED");
			AdMob.NotifyEvent(AdType.BANNER, EventType.ADS_FINISHED);

			JavaUtils.AdsManagerLogInfo("BannerAdMobListener ", "onAdLoaded", "Notify Event ADS_VIEW");
			AdMob.NotifyEvent(AdType.BANNER, EventType.ADS_VIEW);
		}
	}
    
	public void onAdFailedToLoad(int errorCode)
	{
		// Code to be executed when an ad request fails.
		JavaUtils.AdsManagerLogError("BannerAdMobListener", "onAdFailedToLoad", String.format("Ad failed to load with error code %d.", errorCode) );
		AdMob.ReportInternalError(AdType.BANNER, errorCode);
		// A visible or missing banner goes through HideBanner. A hidden one is destroyed and
		// reported as an error carrying the error code.
		if(BannerAdMob.bannerView == null || BannerAdMob.bannerView.isShown())
		{
			BannerAdMob.HideBanner();
		}
		else
		{
			BannerAdMob.DistroyBanner();
			JavaUtils.AdsManagerLog("BannerAdMobListener", "onAdFailedToLoad ", "Notify Event ADS_ERROR");
			AdMob.NotifyEvent(AdType.BANNER, EventType.ADS_ERROR, errorCode);
		}
	}

	public void onAdOpened()
	{
		// Code to be executed when an ad opens an overlay that
		// covers the screen.
		JavaUtils.AdsManagerLogInfo("BannerAdMobListener ", "onAdOpened", "");
		// Event 3 is logged as ADS_CLICKED.
		AdMob.NotifyEvent(AdType.BANNER, EventType.ADS_CLICKED);
		JavaUtils.AdsManagerLogInfo("BannerAdMobListener ", "onAdOpened", " Notify Event ADS_CLICKED");
	}

	public void onAdLeftApplication()
	{
		// Code to be executed when the user has left the app.
		JavaUtils.AdsManagerLogInfo("BannerAdMobListener ", "onAdLeftApplication", "");
	}

	public void onAdClosed()
	{
		// Code to be executed when the user is about to return
		// to the app after tapping on an ad.
		JavaUtils.AdsManagerLogInfo("BannerAdMobListener ", "onAdClosed ", "");
	}
}
