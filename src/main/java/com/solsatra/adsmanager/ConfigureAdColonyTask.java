package com.solsatra.adsmanager;

/**
 * Configures the AdColony SDK on the UI thread for IncentivizedAdColony.Configure; the zone ids
 * come space-separated. Its result decides whether rewarded ads may be shown.
 */
class ConfigureAdColonyTask implements Runnable
{
    private final String m_zoneIds;
    private final int m_userAge;
    private final String m_customId;
    private final String m_appId;

    ConfigureAdColonyTask(String zoneIds, int userAge, String customId, String appId)
    {
        m_zoneIds = zoneIds;
        m_userAge = userAge;
        m_customId = customId;
        m_appId = appId;
    }

    public void run()
    {
        // The zone ids are split on single spaces: "z1 z2" gives two zones, while "z1  z2" gives
        // an empty id between them. The stored result decides whether rewarded ads may be shown.
        IncentivizedAdColony.resultConfigure = com.adcolony.sdk.AdColony.configure(AdColony.mainActivity, m_appId, m_customId, m_userAge, m_zoneIds.split(" "));
        JavaUtils.AdsManagerLog("IncentivizedAdColony.java ", " Configure", " AdColony configured: " + IncentivizedAdColony.resultConfigure);
    }
}
