/*
 * Drives one shared Facebook interstitial ad through load, show and destroy. Each method posts its
 * work to AdsManager.parentViewGroup, so the ad calls run on the thread that owns that view.
 * Nothing happens while that view group is null. The static interstitialAd links the methods:
 * LoadInterstitial replaces it with a new ad bound to an InterstitialFANListener, ShowInterstitial
 * displays it, and HideInterstitial destroys and clears it. The listener also triggers
 * HideInterstitial on error and on dismissal.
 */
package com.solsatra.adsmanager;

import android.view.ViewGroup;

import com.facebook.ads.InterstitialAd;

public class InterstitialFAN
{
    /**
     * Null until a load runs and again after HideInterstitial. It is assigned only inside posted
     * Runnables.
     */
    public static InterstitialAd interstitialAd;
    
    public static void LoadInterstitial(final String sdkLocation)
    {
        ViewGroup parentViewGroup = AdsManager.parentViewGroup;
        if(parentViewGroup != null) parentViewGroup.post(new Runnable()
        {
            public void run()
            {
                JavaUtils.AdsManagerLogInfo("InterstitialFAN.java", "LoadInterstitial", "sdkLocation = ("+sdkLocation+")"); 
                
                interstitialAd = new InterstitialAd(AdsManager.mainActivity, sdkLocation);
                InterstitialFANListener listener = new InterstitialFANListener();
                interstitialAd.setAdListener(listener);
                interstitialAd.loadAd();
                
            }
        });
    }
    
    public static void ShowInterstitial()
    {
        ViewGroup parentViewGroup = AdsManager.parentViewGroup;
        if(parentViewGroup != null && interstitialAd != null) parentViewGroup.post(new Runnable()
        {
            public void run()
            {
                JavaUtils.AdsManagerLogInfo("InterstitialFAN.java", "ShowInterstitial", ""); 
                // Checked again because a HideInterstitial queued before this Runnable may already
                // have cleared the field.
                if(interstitialAd != null)
                    interstitialAd.show();
                else                     
                    interstitialAd = null;
            }
        });
    }
    
    public static void HideInterstitial()
    {
        ViewGroup parentViewGroup = AdsManager.parentViewGroup;
        if(parentViewGroup != null)
            parentViewGroup.post(new Runnable()
        {
            public void run()
            {
                JavaUtils.AdsManagerLogInfo("InterstitialFAN.java", "HideInterstitial", ""); 
                if(interstitialAd != null)
                {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
            }
        });
    }
}
