package com.solsatra.adsmanager;

/**
 * Hides a showing AdColony rewarded ad on the UI thread for IncentivizedAdColony.HideAd: the ad
 * closes early, with no reward.
 */
class HideAdColonyTask implements Runnable
{
    private final IncentivizedAdColony m_ad;

    HideAdColonyTask(IncentivizedAdColony ad)
    {
        m_ad = ad;
    }

    public void run()
    {
        // With no ad held there is nothing to hide. The log line follows only when cancel returns
        // true.
        if (m_ad.m_incentivizedAd != null && m_ad.m_incentivizedAd.cancel())
        {
            JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " HideAd ", " closed adsLocation: " + m_ad.m_adsLocation);
        }
    }
}
