/*
 * Entry points for AdMob ads, driven from native code and reporting back to it. Each Load, Show,
 * Change and Hide call hands off to BannerAdMob, InterstitialAdMob or NativeAdMob. Each Load call
 * also reports ADS_REQUEST through the native AdMobNotifyEvent. The consent flag set by Configure
 * is shared state that every later ad request reads through GetConsentBoundle.
 */
package com.solsatra.adsmanager;

import android.os.Bundle;

import com.solsatra.adsmanager.Constants.AdType;
import com.solsatra.adsmanager.Constants.EventType;

class AdMob
{
	/**
	 * Defaults to false, so requests ask for non-personalized ads until Configure(true) is called.
	 */
	public static boolean s_userConsent;

	/**
	 * Implemented in native code; every event notification in this package ends up here.
	 */
	public static native void AdMobNotifyEvent(int adType, int adEvent, int code, String message);

	public static native void ReportInternalError(int adType, int code);

	public static void Configure(boolean UserConsent)
	{
		JavaUtils.AdsManagerLogInfo("AdMob.java", "Configure", "AdMob SDK is now informed about the user's choice regarding personalized ads. User consent = " + UserConsent);
		s_userConsent = UserConsent;
	}

	/**
	 * The "npa"="1" extra tells AdMob to serve non-personalized ads; with consent the bundle is
	 * empty.
	 */
	public static Bundle GetConsentBoundle()
	{
		Bundle extras = new Bundle();
		if (!s_userConsent) {
			extras.putString("npa", "1");
		}
		return extras;
	}

	/**
	 * The shorter overloads pass 0 as the code and "" as the message.
	 */
	public static void NotifyEvent(int adType, int adEvent)
	{
		AdMobNotifyEvent(adType, adEvent, 0, "");
	}

	public static void NotifyEvent(int adType, int adEvent, int subType)
	{
		AdMobNotifyEvent(adType, adEvent, subType, "");
	}

	public static void NotifyEvent(int adType, int adEvent, int subType, String info)
	{
		AdMobNotifyEvent(adType, adEvent, subType, info);
	}

	/**
	 * BannerAdMob.LoadBanner only posts its work to the UI thread, so ADS_REQUEST is usually
	 * reported before the request has actually started.
	 */
	public static void LoadBanner(final String sdkLocation)
	{
		BannerAdMob.LoadBanner(sdkLocation);
		JavaUtils.AdsManagerLogInfo("AdMob.java", "LoadBanner", "Notify Event ADS_REQUEST");
		NotifyEvent(AdType.BANNER, EventType.ADS_REQUEST);
	}

	/**
	 * Stores the position before showing, so the posted show step uses the new layout params.
	 */
	public static void ShowBanner(final int pos_x, final int pos_y, final int anchor)
	{
		JavaUtils.SetBannerPositionAndAnchor(pos_x, pos_y, anchor);
		BannerAdMob.ShowBanner();
	}

	public static void ChangeBanner(final int pos_x, final int pos_y, final int anchor)
	{
		BannerAdMob.ChangeBanner(pos_x, pos_y, anchor);
	}

	public static void HideBanner()
	{
		BannerAdMob.HideBanner();
	}

	/**
	 * As with banners, ADS_REQUEST is sent right after the load call returns.
	 */
	public static void LoadInterstitial(final String sdkLocation)
	{
		InterstitialAdMob.LoadInterstitial(sdkLocation);
		JavaUtils.AdsManagerLogInfo("AdMob.java", "LoadInterstitial", "Notify Event ADS_REQUEST");
		NotifyEvent(AdType.INTERSTITIAL, EventType.ADS_REQUEST);
	}

	public static void ShowInterstitial()
	{
		InterstitialAdMob.ShowInterstitial();
	}
	
	/**
	 * sdkPlacement goes only to NativeAdMob; the event carries only the ad type.
	 */
	public static void LoadNative(final String sdkLocation, final String sdkPlacement)
	{
		NativeAdMob.LoadNative(sdkLocation, sdkPlacement);
		JavaUtils.AdsManagerLogInfo("AdMob.java", "LoadNative", "Notify Event ADS_REQUEST");
		NotifyEvent(AdType.NATIVE, EventType.ADS_REQUEST);
	}

	public static void ShowNative(final int sizeX, final int sizeY, final int posX, final int posY, final String layoutName)
	{
		NativeAdMob.ShowNative(sizeX, sizeY, posX, posY, layoutName);
	}
	
	public static void ChangeNative(final int posX, final int posY)
	{
		NativeAdMob.ChangeNative(posX, posY);
	}
	
	public static void HideNative()
	{
		NativeAdMob.HideNative();
	}
}
