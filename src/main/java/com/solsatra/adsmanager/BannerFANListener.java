package com.solsatra.adsmanager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.solsatra.adsmanager.Constants.AdType;
import com.solsatra.adsmanager.Constants.EventType;

/**
 * Maps SDK callbacks for the single banner in BannerFAN to AdsManager events.
 */
class BannerFANListener implements AdListener
{
    @Override
    public void onAdClicked(Ad ad)
    {
        JavaUtils.AdsManagerLogInfo("BannerFANListener.java", "onAdClicked", "Notify Event ADS_CLICKED");
        FAN.NotifyEvent(AdType.BANNER, EventType.ADS_CLICKED);
    }

    @Override
    public void onAdLoaded(Ad ad)
    {
        // A banner not yet on screen means this is the first load, so ADS_LOADED is sent; a
        // refresh of a visible banner reports ADS_VIEW instead.
        if (BannerFAN.bannerView != null && !BannerFAN.bannerView.isShown())
        {
            JavaUtils.AdsManagerLogInfo("BannerFANListener.java", "onAdLoaded", "First time called");
            //Only if this is the first time loaded and not shown --> notify the user that the ADs are ready to be shown
            JavaUtils.AdsManagerLogInfo("BannerFANListener.java", "onAdLoaded", "Notify Event ADS_LOADED");
            FAN.NotifyEvent(AdType.BANNER, EventType.ADS_LOADED);
        }
        else
        {
            JavaUtils.AdsManagerLogInfo("BannerFANListener.java ", "onAdLoaded ", "Second or more times called");
            //This is just a load refresh. Ads are already visible --> notify that the Ads are VISIBLE
            JavaUtils.AdsManagerLogInfo("BannerFANListener.java", "onAdLoaded ", "Nofity Event ADS_VIEW");
            FAN.NotifyEvent(AdType.BANNER, EventType.ADS_VIEW);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError)
    {
        JavaUtils.AdsManagerLogInfo("BannerFANListener.java", "onError", "");
        if (adError != null)
        {
            JavaUtils.AdsManagerLogError("BannerFANListener.java", "onError", "Ad failed to load with error code " + adError.getErrorCode() + " and message " + adError.getErrorMessage());
            FAN.ReportInternalError(AdType.BANNER, adError.getErrorCode());
        }
        // A banner that failed before being shown is destroyed and reported as ADS_ERROR; a shown
        // one goes through HideBanner, which reports ADS_FINISHED.
        if (BannerFAN.bannerView != null && !BannerFAN.bannerView.isShown())
        {
            BannerFAN.DistroyBanner();
            JavaUtils.AdsManagerLog( "BannerFANListener.java ", " onError ", "Notify Event ADS_ERROR");
            FAN.NotifyEvent(AdType.BANNER, EventType.ADS_ERROR, 0);
        }
        else
        {
            //If it had to be shown then at least ADS_VIEW was notified --> now I have to notify ADS_FINISHED
            BannerFAN.HideBanner();
        }
    }

    @Override
    public void onLoggingImpression(Ad ad)
    {
        JavaUtils.AdsManagerLogInfo("BannerFAN.java","onLoggingImpression", "");
    }
}
