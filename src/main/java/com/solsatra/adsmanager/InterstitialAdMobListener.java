/*
 * Forwards AdMob interstitial lifecycle callbacks as INTERSTITIAL events through
 * AdMob.NotifyEvent. Unlike the other ad classes, these events carry no location.
 * InterstitialAdMob creates one listener for each load.
 */
package com.solsatra.adsmanager;

import com.google.android.gms.ads.AdListener;
import com.solsatra.adsmanager.Constants.AdType;
import com.solsatra.adsmanager.Constants.EventType;

class InterstitialAdMobListener extends AdListener
{

    public void onAdClosed()
    {
        JavaUtils.AdsManagerLogInfo("InterstitialAdMobListener.java", "onAdClosed", "Notify Event ADS_FINISHED");
        AdMob.NotifyEvent(AdType.INTERSTITIAL, EventType.ADS_FINISHED);
    }

    /**
     * The code goes both to ReportInternalError and to the event, and a load failure is sent as
     * ADS_ERROR rather than ADS_LOAD_FAILED.
     */
    public void onAdFailedToLoad(int errorcode)
    {
        JavaUtils.AdsManagerLogError("InterstitialAdMobListener.java", "onAdFailedToLoad", String.format("Ad failed to load with error code %d.", errorcode));

        AdMob.ReportInternalError(AdType.INTERSTITIAL, errorcode);
        JavaUtils.AdsManagerLogInfo("InterstitialAdMobListener.java", "onAdFailedToLoad ", "Notify Event ADS_ERROR");
        AdMob.NotifyEvent(AdType.INTERSTITIAL, EventType.ADS_ERROR, errorcode);
    }

    /**
     * Leaving the app is counted as a click.
     */
    public void onAdLeftApplication()
    {
        JavaUtils.AdsManagerLogInfo("InterstitialAdMobListener.java", "onAdLeftApplication", "Notify Event ADS_CLICKED");
        AdMob.NotifyEvent(AdType.INTERSTITIAL, EventType.ADS_CLICKED);
    }

    public void onAdLoaded()
    {
        JavaUtils.AdsManagerLogInfo("InterstitialAdMobListener.java", "onAdLoaded", "Notify Event ADS_LOADED");
        AdMob.NotifyEvent(AdType.INTERSTITIAL, EventType.ADS_LOADED);
    }

    public void onAdOpened()
    {
        JavaUtils.AdsManagerLogInfo("InterstitialAdMobListener.java", "onAdOpened", "Notify Event ADS_VIEW");
        AdMob.NotifyEvent(AdType.INTERSTITIAL, EventType.ADS_VIEW);
    }
}
