/*
 * Runs one incentivized AdColony placement and reports each step to native code through
 * AdColony.NotifyEvent, tagged with m_sdkLocation and m_adsLocation. LoadIncentivized requests an
 * ad, and the SDK answers through onRequestFilled, which stores it, or onRequestNotFilled.
 * ShowIncentivized plays the stored ad, and the open, click, close, expiry and reward callbacks
 * become events. m_isShowing marks a show as running from ShowIncentivized until onClosed or
 * onExpiring. Configure and HideAd post tasks to the shared AdColony.parentViewGroup, so they run
 * on that view's thread.
 */
package com.solsatra.adsmanager;

import com.adcolony.sdk.A;
import com.adcolony.sdk.B;
import com.adcolony.sdk.D;
import com.adcolony.sdk.v;
import com.adcolony.sdk.w;
import com.solsatra.adsmanager.Constants.AdType;
import com.solsatra.adsmanager.Constants.EventType;

public class IncentivizedAdColony extends w
    implements B
{

    public IncentivizedAdColony(String sdkLocation, String adsLocation)
    {
        JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " Constructor", "");
        m_sdkLocation = sdkLocation;
        m_adsLocation = adsLocation;
        m_isShowing = Boolean.valueOf(false);
    }

    public static void Configure(String appId, String zoneIds, String customId, boolean flag, int userAge)
    {
        JavaUtils.AdsManagerLog("IncentivizedAdColony.java", " Configure", (new StringBuilder(" appID: ")).append(appId).append(" zoneIDs: ").append(zoneIds).append(" customId: ").append(customId).append(" userAge: ").append(userAge).toString());
        // Without a view group from AdColony.Init there is nothing to post to, so configuration is
        // only logged and the caller gets no event.
        if(AdColony.parentViewGroup == null)
        {
            JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " Configure", " AdColony.parentViewGroup == null");
        } else
        {
            // The task takes the arguments in a different order: zone IDs, age, custom ID, then
            // app ID.
            AdColony.parentViewGroup.post(new ConfigureAdColonyTask(zoneIds, userAge, customId, appId));
        }
    }

    public void HideAd()
    {
        JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " HideAd ", (new StringBuilder(" adsLocation: ")).append(m_adsLocation).toString());
        if(AdColony.parentViewGroup != null)
        {
            AdColony.parentViewGroup.post(new HideAdColonyTask(this));
        }
    }

    public boolean IsZoneOk()
    {
        // The zone counts as ok only when it exists and its a() returns 0; b() only chooses the
        // log line and does not change the result.
        D zone = com.adcolony.sdk.AdColony.getZone(m_sdkLocation);
        boolean zoneOk = false;
        if(zone != null)
        {
            if(zone.a() == 0)
            {
                zoneOk = true;
            }
            if(zone.b())
            {
                JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " IsZoneOk ", " ZoneID is VALID");
            } else
            {
                JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " IsZoneOk ", " ZoneID is INVALID");
            }
        }
        JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " IsZoneOk ", (new StringBuilder(" Returned :")).append(zoneOk).toString());
        return zoneOk;
    }

    public void LoadIncentivized()
    {
        JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " LoadIncentivized ", (new StringBuilder(" adsLocation: ")).append(m_adsLocation).append(", sdkLocation: ").append(m_sdkLocation).toString());
        JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " LoadIncentivized ", " Event ADS_REQUEST");
        // ADS_REQUEST is sent on every call, before any of the three branches.
        AdColony.NotifyEvent(AdType.INCENTIVIZED, m_sdkLocation, m_adsLocation, EventType.ADS_REQUEST);
        // A stored ad whose e() is false is reported as loaded at once, with no new SDK request.
        if(m_incentivizedAd != null && !m_incentivizedAd.e())
        {
            JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " LoadIncentivized ", " Ad is already loaded - Event ADS_LOADED");
            AdColony.NotifyEvent(AdType.INCENTIVIZED, m_sdkLocation, m_adsLocation, EventType.ADS_LOADED);
        } else
        if(IsZoneOk())
        {
            // This object is the listener, so the outcome arrives later through onRequestFilled or
            // onRequestNotFilled.
            com.adcolony.sdk.AdColony.requestInterstitial(m_sdkLocation, this);
        } else
        {
            JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " LoadIncentivized ", " Failed - Event ADS_LOAD_FAILED");
            AdColony.NotifyEvent(AdType.INCENTIVIZED, m_sdkLocation, m_adsLocation, EventType.ADS_LOAD_FAILED);
        }
    }

    public void ShowIncentivized()
    {
        JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " ShowIncentivized ", (new StringBuilder(" adsLocation: ")).append(m_adsLocation).append(", sdkLocation: ").append(m_sdkLocation).toString());
        // Registering before the checks means this object receives onReward even when the show is
        // refused.
        com.adcolony.sdk.AdColony.setRewardListener(this);
        // A show needs a stored ad, the static resultConfigure set to true (it starts false), and
        // e() false on the ad; if any of these fails, ADS_ERROR is sent.
        if(m_incentivizedAd == null || !resultConfigure || m_incentivizedAd.e())
        {
            JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " ShowIncentivized ", " Ad not yet loaded - Event ADS_ERROR");
            AdColony.NotifyEvent(AdType.INCENTIVIZED, m_sdkLocation, m_adsLocation, EventType.ADS_ERROR);
        } else
        if(!m_incentivizedAd.a())
        {
            JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " ShowIncentivized ", " AdColony sdk failed - Event ADS_ERROR");
            AdColony.NotifyEvent(AdType.INCENTIVIZED, m_sdkLocation, m_adsLocation, EventType.ADS_ERROR);
        } else
        {
            m_isShowing = Boolean.valueOf(true);
        }
    }

    @Override
    public void onClicked(v ad)
    {
        JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " onClicked ", (new StringBuilder("adsLocation: ")).append(m_adsLocation).toString());
        AdColony.NotifyEvent(AdType.INCENTIVIZED, m_sdkLocation, m_adsLocation, EventType.ADS_CLICKED);
    }

    @Override
    public void onClosed(v ad)
    {
        JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " onClosed ", (new StringBuilder("adsLocation: ")).append(m_adsLocation).toString());
        AdColony.NotifyEvent(AdType.INCENTIVIZED, m_sdkLocation, m_adsLocation, EventType.ADS_FINISHED);
        // Clearing the flag stops a later onExpiring from reporting an error for an ad that has
        // already closed.
        m_isShowing = Boolean.valueOf(false);
    }

    @Override
    public void onExpiring(v ad)
    {
        JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " onExpiring ", (new StringBuilder("adsLocation: ")).append(m_adsLocation).toString());
        // Expiry counts as an error only while a show is running; otherwise it is just logged, and
        // m_incentivizedAd is kept.
        if(m_isShowing.booleanValue())
        {
            AdColony.NotifyEvent(AdType.INCENTIVIZED, m_sdkLocation, m_adsLocation, EventType.ADS_ERROR);
            m_isShowing = Boolean.valueOf(false);
        }
    }

    @Override
    public void onOpened(v ad)
    {
        JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " onOpened ", (new StringBuilder("adsLocation: ")).append(m_adsLocation).toString());
        AdColony.NotifyEvent(AdType.INCENTIVIZED, m_sdkLocation, m_adsLocation, EventType.ADS_VIEW);
    }

    @Override
    public void onRequestFilled(v ad)
    {
        JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " onRequestFilled ", (new StringBuilder("adsLocation: ")).append(m_adsLocation).toString());
        AdColony.NotifyEvent(AdType.INCENTIVIZED, m_sdkLocation, m_adsLocation, EventType.ADS_LOADED);
        // The stored ad is what later LoadIncentivized and ShowIncentivized calls check and play.
        m_incentivizedAd = ad;
    }

    @Override
    public void onRequestNotFilled(D zone)
    {
        JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " onRequestNotFilled ", (new StringBuilder("adsLocation: ")).append(m_adsLocation).toString());
        AdColony.NotifyEvent(AdType.INCENTIVIZED, m_sdkLocation, m_adsLocation, EventType.ADS_LOAD_FAILED);
    }

    @Override
    public void onReward(A reward)
    {
        if(reward.a())
        {
            JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " onReward ", (new StringBuilder(" Success, adsLocation: ")).append(m_adsLocation).toString());
            // value1 carries the outcome, 0 here and 1 in the failure branch, through the full
            // NotifyEvent overload.
            AdColony.NotifyEvent(AdType.INCENTIVIZED, m_sdkLocation, EventType.ADS_REWARD, 0, 0, "", m_adsLocation);
        } else
        {
            JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " onReward ", (new StringBuilder(" Fail, adsLocation: ")).append(m_adsLocation).toString());
            AdColony.NotifyEvent(AdType.INCENTIVIZED, m_sdkLocation, EventType.ADS_REWARD, 1, 0, "", m_adsLocation);
        }
    }

    public String m_sdkLocation;
    public String m_adsLocation;
    public Boolean m_isShowing;
    /**
     * Last ad from onRequestFilled; it is null until the first fill and is never cleared in this
     * class.
     */
    public v m_incentivizedAd;
    public static boolean resultConfigure = false;

}
