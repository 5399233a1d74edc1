/*
 * Maps the app's ads locations to MoPub rewarded video placements and forwards MoPub's callbacks
 * as incentivized events through MoPubAdaptor.NotifyEvent. Configure must run before the other
 * methods, because it creates the single listener and the placement-to-location map that they and
 * every callback read. LoadIncentivized records the mapping, registers the listener, and then
 * either requests a video or reports one already loaded. ShowIncentivized plays the video or
 * reports an error. Each callback translates the placement id back to its ads location through the
 * map.
 */
package com.solsatra.adsmanager;

import android.location.Location;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.solsatra.adsmanager.Constants.AdType;
import com.solsatra.adsmanager.Constants.EventType;

import java.util.HashMap;
import java.util.Set;

// Events are reported with ads type 3 (incentivized).
public class IncentivizedMoPub implements MoPubRewardedVideoListener
{
    /**
     * The one listener instance, re-registered with the manager on every load.
     */
    private static        IncentivizedMoPub s_incentivizedMoPub              ;
    /**
     * Keyed by sdkLocation (placement id) with the adsLocation as value; the first location stored
     * for a placement is kept, and a callback for an unmapped placement looks up null.
     */
    private static        HashMap<String, String> s_locationsMap               ;
    /**
     * Prefix of the custom data sent with every load request.
     */
    private static        String s_customId                                  ;

    public static void LoadIncentivized(String adsLocation, String sdkLocation) {
        JavaUtils.AdsManagerLog("IncentivizedMoPub.java ", " LoadIncentivized ", " adsLocation: " + adsLocation + " sdkLocation: " + sdkLocation);

        // Example: with {"p1": "shop"}, LoadIncentivized("menu", "p1") keeps "shop" and logs the
        // warning, so callbacks for p1 still report "shop".
        if ( !s_locationsMap.containsKey(sdkLocation) )
            s_locationsMap.put(sdkLocation, adsLocation);
        else if ( !s_locationsMap.get(sdkLocation).equals(adsLocation) )
        {
            JavaUtils.AdsManagerLog("IncentivizedMoPub.java ", " LoadIncetivized ", "Warning: placement id " + sdkLocation + " is used for multiple locations. This will generate inconsistencies in callbacks");
        }

        // load requested
        MoPubAdaptor.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_REQUEST, adsLocation);

        MoPubRewardedVideoManager.setVideoListener(s_incentivizedMoPub);

        // A cached video skips the request, and ADS_LOADED is sent straight away instead of
        // waiting for a callback.
        if (!MoPubRewardedVideoManager.hasVideo(sdkLocation))
        {
            // custom data: customID|adsLocation
            String customData = s_customId + "|" + adsLocation;
            MoPubRewardedVideoManager.loadVideo(sdkLocation, new MoPubRewardedVideoManager.RequestParameters("", new Location(""), customData));
        }
        else
        {
            JavaUtils.AdsManagerLog("IncentivizedMoPub.java ", " LoadIncentivized ", "already loaded for adsLocation: " + adsLocation);
            // already loaded
            MoPubAdaptor.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_LOADED, adsLocation);
        }
    }

    public static void ShowIncentivized(String adsLocation, String sdkLocation) {
        // Availability is checked at show time because an earlier load may not have finished or
        // may have failed.
        if (MoPubRewardedVideoManager.hasVideo(sdkLocation))
        {
            JavaUtils.AdsManagerLog("IncentivizedMoPub.java ", " ShowIncentivized ", " adsLocation: " + adsLocation);

            MoPubRewardedVideoManager.showVideo(sdkLocation);
        }
        else {
            JavaUtils.AdsManagerLog("IncentivizedMoPub.java ", " ShowIncentivized ", " no video available for sdkLocation: " + sdkLocation);

            // show failed
            MoPubAdaptor.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_ERROR, MoPubErrorCode.VIDEO_NOT_AVAILABLE.ordinal(), adsLocation);
        }
    }

    /**
     * Calling this again discards all stored mappings and replaces the listener instance.
     */
    public static void Configure(String customId) {
        s_customId                 = customId;
        s_incentivizedMoPub        = new IncentivizedMoPub();
        s_locationsMap             = new HashMap<>();
    }

    public static boolean CheckIncentivizedAdAvailable(String sdkLocation) {
        return MoPubRewardedVideoManager.hasVideo(sdkLocation);
    }

    @Override
    public void onRewardedVideoLoadSuccess(String placementId)
    {
        // The placement id is resolved to the ads location recorded by LoadIncentivized.
        JavaUtils.AdsManagerLog("IncentivizedMoPub.java ", " OnRewardedVideoLoadSuccess ","adsLocation: " + s_locationsMap.get(placementId) + " Ads_Loaded");

        // notify that the ads were loaded
        MoPubAdaptor.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_LOADED, s_locationsMap.get(placementId));
    }

    @Override
    public void onRewardedVideoLoadFailure(String placementId, MoPubErrorCode errorCode)
    {
        JavaUtils.AdsManagerLog("IncentivizedMoPub.java ", " onRewardedVideoLoadFailure ","adsLocation: " +   s_locationsMap.get(placementId) + " Ads_Error - " + errorCode.toString());

        // notify that the ads failed to load
        MoPubAdaptor.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_LOAD_FAILED, s_locationsMap.get(placementId));
    }

    @Override
    public void onRewardedVideoStarted(String placementId) {

        JavaUtils.AdsManagerLog("IncentivizedMoPub.java ", " onRewardedVideoStarted ","adsLocation: " +   s_locationsMap.get(placementId) + " Ads_View");

        // notify that the ads were viewed
        MoPubAdaptor.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_VIEW, s_locationsMap.get(placementId));
    }

    @Override
    public void onRewardedVideoPlaybackError(String placementId, MoPubErrorCode errorCode){

        JavaUtils.AdsManagerLog("IncentivizedMoPub.java ", " onRewardedVideoPlaybackError ", "adsLocation: " +   s_locationsMap.get(placementId) + " Ads_Error - " + errorCode.toString());

        // notify that showing the ads failed
        MoPubAdaptor.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_ERROR, errorCode.ordinal(), s_locationsMap.get(placementId));
    }

    @Override
    public void onRewardedVideoClosed(String placementId) {

        JavaUtils.AdsManagerLog("IncentivizedMoPub.java ", " onRewardedVideoClosed ", "adsLocation: " +   s_locationsMap.get(placementId) + " Ads_Finished");

        // notify that the ads were finished/closed
        MoPubAdaptor.NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_FINISHED, s_locationsMap.get(placementId));
    }

    @Override
    public void onRewardedVideoCompleted(Set<String> placementIds, MoPubReward reward) {

        // Only logs; neither the reward nor the placement ids are forwarded as an event.
        JavaUtils.AdsManagerLog("IncentivizedMoPub.java ", " onRewardedVideoCompleted " ," Ads_Reward");
    }
}
