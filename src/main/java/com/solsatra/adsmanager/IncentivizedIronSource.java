/*
 * Connects IronSource rewarded video to AdsManager events through static methods and the @Override
 * callbacks. ShowIncentivized checks availability and placement capping, sets IronSource's dynamic
 * user id, stores the SDK and ads locations in static fields and posts the show to the UI thread.
 * The callbacks then report view, error, finish and reward through IronSourceAds.NotifyEvent using
 * those stored locations. Because the fields are static, every instance shares them and only the
 * latest show is tracked.
 */
package com.solsatra.adsmanager;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.b;
import com.ironsource.mediationsdk.model.k;
import com.ironsource.mediationsdk.sdk.Z;
import com.solsatra.adsmanager.Constants.AdType;
import com.solsatra.adsmanager.Constants.EventType;

class IncentivizedIronSource implements Z
{
    /**
     * These hold the locations of the latest ShowIncentivized call; callbacks arriving before any
     * show report the initial values.
     */
    static private String s_currentAdsLocation    = "";
    static private String s_currentSDKLocation    = "";
    /**
     * Prefix of the dynamic user id; set only through SetCustomID.
     */
    static private String s_customID              = "";

    /**
     * True only when a video is ready and the placement is not capped, the same test
     * ShowIncentivized applies.
     */
    static public boolean CheckIncentivizedAdAvailable(String sdkLocation)
    {
        boolean bRetCode = IronSource.isRewardedVideoAvailable() && !IronSource.isRewardedVideoPlacementCapped(sdkLocation);
        if(!bRetCode)
        {
            JavaUtils.AdsManagerLogWarning("IncentivizedIronSource.java", "CheckIncentivizedAdAvailable", "IronSource isRewardedVideoAvailable returned false for sdkLocation = (" + sdkLocation +")");
        }
        return bRetCode;
    }

    @Override
    public void onRewardedVideoAdStarted()
    {
        JavaUtils.AdsManagerLogInfo("IncentivizedIronSource.java", "onRewardedVideoAdStarted", "");
    }

    @Override
    public void onRewardedVideoAdEnded()
    {
        JavaUtils.AdsManagerLogInfo("IncentivizedIronSource.java", "onRewardedVideoAdEnded", "");
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available)
    {
        String message = "IronSource Incentivized onRewardedVideoAvailabilityChanged ";
        if(available)
        {
            message += "true";
        }
        else
        {
            message += "false";
        }

        JavaUtils.AdsManagerLogInfo("IncentivizedIronSource.java", "onRewardedVideoAvailabilityChanged", message);
    }

    @Override
    public void onRewardedVideoAdOpened()
    {

        JavaUtils.AdsManagerLogInfo("IncentivizedIronSource.java", "onRewardedVideoAdOpened", "Notify Event ADS_VIEW");
        IronSourceAds.NotifyEvent(AdType.INCENTIVIZED, s_currentSDKLocation, EventType.ADS_VIEW, s_currentAdsLocation);
    }

    @Override
    public void onRewardedVideoAdShowFailed(b error)
    {
        // With a null error only the ADS_ERROR event is sent.
        if(error != null)
        {
            JavaUtils.AdsManagerLogError("IncentivizedIronSource.java", "onRewardedVideoAdShowFailed", "Ad show failed with error code " + error.a() + " and message " + error.b());
            IronSourceAds.ReportInternalError(AdType.INCENTIVIZED, error.a());
        }
        JavaUtils.AdsManagerLogError("IncentivizedIronSource.java", "onRewardedVideoAdShowFailed", "Notify Event ADS_ERROR");
        IronSourceAds.NotifyEvent(AdType.INCENTIVIZED, s_currentSDKLocation, EventType.ADS_ERROR, 0, 0, "", s_currentAdsLocation);

    }

    @Override
    public void onRewardedVideoAdRewarded(k placement)
    {
        // No event here; the reward is sent when the ad closes.
        JavaUtils.AdsManagerLogInfo("IncentivizedIronSource.java", "onRewardedVideoAdRewarded", "");
        //NOTE: ADS_REWARD is notified in onRewardedVideoAdClosed
    }

    @Override
    public void onRewardedVideoAdClosed()
    {
        // The rewarded video ad was closed.

        JavaUtils.AdsManagerLogInfo("IncentivizedIronSource.java", "onRewardedVideoAdClosed", "Notify Event ADS_FINISHED");
        // ADS_FINISHED goes out first, then ADS_REWARD on every close, whether or not a reward
        // callback preceded it.
        IronSourceAds.NotifyEvent(AdType.INCENTIVIZED, s_currentSDKLocation, EventType.ADS_FINISHED, s_currentAdsLocation);

        JavaUtils.AdsManagerLogInfo("IncentivizedIronSource.java", "onRewardedVideoAdClosed", "Notify Event ADS_REWARD");
        IronSourceAds.NotifyEvent(AdType.INCENTIVIZED, s_currentSDKLocation, EventType.ADS_REWARD, 0, 0, "",s_currentAdsLocation);
    }

    @Override
    public void onRewardedVideoAdClicked(k placement)
    {
    }

    static public void SetCustomID(String customID)
    {
        IncentivizedIronSource.s_customID = customID;
    }

    //'customID' is appended to the id passed to IronSource.setDynamicUserId
    static public void ShowIncentivized(final String sdkLocation, final String adsLocation, String customID)
    {
        // Failure is reported at once and nothing is stored, so the stored locations of an earlier
        // show remain.
        if(IronSource.isRewardedVideoAvailable() && !IronSource.isRewardedVideoPlacementCapped(sdkLocation))
        {
            JavaUtils.AdsManagerLogInfo("IncentivizedIronSource.java", "ShowIncentivized", "sdkLocation = (" + sdkLocation + ")");

            // set the dynamic user id
            String sid = s_customID + "|" + adsLocation + "|" +  customID;
            JavaUtils.AdsManagerLogInfo("IncentivizedIronSource.java", "ShowIncentivized", "sid = (" + sid + ")");
            // The id joins three parts with bars, for example s_customID "abc", adsLocation "shop"
            // and customID "42" give "abc|shop|42".
            IronSource.setDynamicUserId(sid);

            //Keep the locations for use in the callbacks
            s_currentSDKLocation = sdkLocation;
            // Stored before the show is posted, so its callbacks find these locations.
            s_currentAdsLocation = adsLocation;

            // Start the video.
            AdsManager.parentViewGroup.post((new Runnable() {
                public void run() {
                    // Runs on the UI thread through the posted runnable.
                    IronSource.showRewardedVideo(sdkLocation);
                }
            }));
        }
        else
        {
            // The log names onRewardedVideoAdShowFailed although it comes from ShowIncentivized.
            JavaUtils.AdsManagerLogInfo("IncentivizedIronSource.java", "onRewardedVideoAdShowFailed", "Ad not available for show");
            IronSourceAds.ReportInternalError(AdType.INCENTIVIZED, 11111);
            JavaUtils.AdsManagerLogError("IncentivizedIronSource.java", "onRewardedVideoAdShowFailed", "Notify Event ADS_ERROR");
            // The failure is reported for the locations of this call.
            IronSourceAds.NotifyEvent(AdType.INCENTIVIZED, sdkLocation, EventType.ADS_ERROR, 0, 0, "", adsLocation);
        }
    }

}
