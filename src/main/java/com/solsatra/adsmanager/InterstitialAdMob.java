/*
 * Loads and shows a single static AdMob interstitial, both on the UI thread via
 * AdsManager.parentViewGroup.post. Each load replaces interstitialAd with a new ad wired to a
 * fresh InterstitialAdMobListener, using a request that carries consent extras from
 * AdMob.GetConsentBoundle. With a null view group, both methods do nothing and send no event.
 */
package com.solsatra.adsmanager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

class InterstitialAdMob {

    /**
     * Shared by both methods; each load replaces it, and a show uses the latest one.
     */
    public static InterstitialAd interstitialAd;

    public static void LoadInterstitial(final String location)
    {
        if (AdsManager.parentViewGroup != null)
        {
            AdsManager.parentViewGroup.post(new Runnable() {
                public void run()
                {
                    JavaUtils.AdsManagerLogInfo("InterstitialAdMob.java ", "LoadInterstitial", " sdkLocation = (" + location +")");

                    interstitialAd = new InterstitialAd(AdsManager.mainActivity);

                    interstitialAd.setAdUnitId(location);

                    InterstitialAdMobListener listener = new InterstitialAdMobListener();

                    interstitialAd.setAdListener(listener);

                    // Consent data travels as network extras keyed to AdMobAdapter.
                    AdRequest.Builder builder = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, AdMob.GetConsentBoundle());

                    interstitialAd.loadAd(builder.build());
                }
            });
        }
    }

    public static void ShowInterstitial()
    {
        if (AdsManager.parentViewGroup != null)
        {
            AdsManager.parentViewGroup.post(new Runnable() {
                public void run()
                {
                    JavaUtils.AdsManagerLogInfo("InterstitialAdMob.java ", "ShowInterstitial", "");

                    // A show before any load does nothing.
                    if (interstitialAd != null)
                    {
                        interstitialAd.show();
                    }
                    else
                    {
                        interstitialAd = null;
                    }
                }
            });
        }
    }
}
