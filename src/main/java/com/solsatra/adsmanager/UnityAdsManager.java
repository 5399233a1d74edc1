/*
 * Bridges the Unity Ads SDK to native code, turning SDK callbacks into events tagged with the
 * game's own ad location. Configure must run first: it registers the single listener instance,
 * commits the consent metadata, initializes the SDK and resets the shared static state. Each show
 * method sends ADS_REQUEST and checks readiness. When the placement is ready, it sends ADS_LOADED,
 * records the placement-to-location mapping, sets the show state and current placement, and then
 * calls show. The SDK callbacks look the placement up in that map to send view, click, reward,
 * finish or error events through the native UnityAdsNotifyEvent. onUnityAdsError depends on the
 * show state to attribute an error, and onUnityAdsFinish clears that state.
 */
package com.solsatra.adsmanager;

import com.solsatra.adsmanager.Constants.AdType;
import com.solsatra.adsmanager.Constants.EventType;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAds.FinishState;
import com.unity3d.ads.UnityAds.PlacementState;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.ads.metadata.PlayerMetaData;

import java.util.HashMap;

/**
 * Only one instance is created, in Configure, to act as the SDK listener; everything else is
 * static, so the show methods and callbacks share one placement map and one show state.
 */
class UnityAdsManager implements IUnityAdsExtendedListener {

    /**
     * Records which kind of show was last started; onUnityAdsError reads it to decide how to
     * report, and onUnityAdsFinish puts it back to NO_SHOW.
     */
    enum UnityState
    {
        NO_SHOW,
        SHOW_INTERSTITIAL,
        SHOW_INCENTIVISED
    }

    /**
     * Sent as the extra value of the ADS_ERROR events raised in onUnityAdsFinish, both for an
     * unknown placement and for FinishState.ERROR.
     */
    private static int                          ADS_UNITYADS_REWARD_FAIL = -3;

    private static UnityAdsManager              s_listener;

    private static String                       s_userId;
    /**
     * Keyed by SDK placement id, and each show overwrites the entry, so callbacks for a placement
     * resolve to the game location of its most recent show.
     */
    private static HashMap<String, LocationStruct>  s_locationsMap;
    private static UnityState                   s_state;
    /**
     * Placement of the show in progress, or empty when none; onUnityAdsError uses it as the map
     * key.
     */
    private static String                       s_currentShowPlacement;

    /**
     * Until this runs, s_locationsMap is null and both show methods fall through to ADS_ERROR
     * after ADS_LOADED. The testAds flag only adds a log line here and is otherwise handed to
     * initialize.
     */
    public static void Configure(String gameId, String userId, boolean debugAds, boolean testAds, boolean canServePersonalizedAds)
    {
        JavaUtils.AdsManagerLogInfo("UnityAdsManager.java", "Configure", "UnityAds SDK version " + UnityAds.getVersion());
        
        UnityAds.setDebugMode(debugAds);
        if (testAds)
        {
            JavaUtils.AdsManagerLogInfo("UnityAdsManager.java", "Configure", "UNITY TEST ADS ENABLED!");
        }
        UnityAdsManager.s_listener = new UnityAdsManager();
        MetaData gdprMetaData = new MetaData(AdsManager.mainActivity.getApplicationContext());
        gdprMetaData.set("gdpr.consent", canServePersonalizedAds);
        gdprMetaData.commit();

        JavaUtils.AdsManagerLog("UnityAdsManager.java", "Configure", "Unity SDK is now informed about the user's choice regarding personalized ads. User consent = " + canServePersonalizedAds);

        UnityAds.initialize(AdsManager.mainActivity, gameId, UnityAdsManager.s_listener, testAds);
        UnityAdsManager.s_userId = userId;
        UnityAdsManager.s_locationsMap = new HashMap<String, LocationStruct>();
        // Calling Configure again discards the earlier map and any show state.
        UnityAdsManager.s_state = UnityState.NO_SHOW;
        UnityAdsManager.s_currentShowPlacement = "";
    }

    /**
     * sdkIndex is not used; the result is just the SDK's readiness for the placement, with a
     * warning logged when it is false.
     */
    public static boolean CheckAdAvailable(String sdkLocation, int sdkIndex)
    {
        boolean result = UnityAds.isReady(sdkLocation);
        if (result == false) {
            JavaUtils.AdsManagerLogWarning("UnityAdsManager.java", "CheckAdAvailable", "UnityAds isReady returned false for sdkLocation = (" + sdkLocation + ")");
        }
        return result;
    }

    /**
     * Native code sees ADS_REQUEST, then either ADS_LOADED followed by the SDK callbacks, or
     * ADS_ERROR; the not-ready path also reports an internal error before ADS_ERROR.
     */
    public static void ShowIncentivized(String sdkLocation, String adsLocation, String extraInfo)
    {
        // Ads request
        JavaUtils.AdsManagerLog("UnityAdsManager.java", "ShowIncetivized", "Notify Event ADS_REQUEST");
        NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_REQUEST, adsLocation);

        JavaUtils.AdsManagerLogInfo("UnityAdsManager.java", "ShowIncentivized", "adsLocation = (" + adsLocation + "), sdkLocation = (" + sdkLocation + ")");
        if(UnityAds.isReady(sdkLocation))
		{
            // Ads loaded
            JavaUtils.AdsManagerLogInfo("UnityAdsManager.java", "ShowIncentivized", "Notify Event ADS_LOADED");
		    NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_LOADED, adsLocation);

            if (s_locationsMap != null)
			{
				//Check if placement id is used for multiple locations
				if (s_locationsMap.containsKey(sdkLocation) == true)
				{
					JavaUtils.AdsManagerLogWarning("UnityAdsManager.java", "ShowIncentivized", "Placement id " + sdkLocation + " is used for multiple locations. This will generate inconsistencies in callbacks");
				}

                LocationStruct locStruct = new LocationStruct(adsLocation, sdkLocation, AdType.INCENTIVIZED);
    			s_locationsMap.put(sdkLocation, locStruct);
				// The user id, game location and extra info are joined with '|', so user "u1",
				// location "shop" and extra "x" give "u1|shop|x"; this is committed as player
				// metadata before show is called.
				String sid = UnityAdsManager.s_userId + "|" + adsLocation + "|" + extraInfo;

                JavaUtils.AdsManagerLogInfo("UnityAdsManager.java", "ShowIncentivized", "sid = (" + sid + ")");

			    PlayerMetaData playerMetaData = new PlayerMetaData(AdsManager.mainActivity);
			    playerMetaData.setServerId(sid);
			    playerMetaData.commit();
                // Both values are set before show so that an onUnityAdsError raised while showing
                // can find the location through the map.
                UnityAdsManager.s_currentShowPlacement = sdkLocation;
                s_state = UnityState.SHOW_INCENTIVISED;
                UnityAds.show(AdsManager.mainActivity, sdkLocation);
			}
			else
			{
				JavaUtils.AdsManagerLogError("UnityAdsManager.java", "ShowIncentivized", "s_locationsMap is null");

        		JavaUtils.AdsManagerLogInfo("UnityAdsManager.java", "ShowIncentivized", "Notify Event ADS_ERROR");
				NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_ERROR, adsLocation);
            }
        }
        else
        {
            // Only the incentivized path reports an internal error when the ad is not ready;
            // ShowInterstitial just sends ADS_ERROR.
            int errorCode = 11111;
            ReportInternalError(AdType.INCENTIVIZED, errorCode);

            JavaUtils.AdsManagerLogError("UnityAdsManager.java", "ShowIncentivized", "Unity ad not available");

            JavaUtils.AdsManagerLogInfo("UnityAdsManager.java", "ShowIncentivized", "Notify Event ADS_ERROR");
            NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_ERROR, adsLocation);
        }
    }

 
	/**
	 * Follows the same flow as ShowIncentivized, but without the server id metadata and without an
	 * internal error report when the ad is not ready.
	 */
	public static void ShowInterstitial(String sdkLocation, String adsLocation)
    {
        // Ads request
        JavaUtils.AdsManagerLog("UnityAdsManager.java", "ShowInterstitial", "Notify Event ADS_REQUEST");
        NotifyEvent(AdType.INTERSTITIAL, EventType.ADS_REQUEST, adsLocation);

        JavaUtils.AdsManagerLogInfo("UnityAdsManager.java", "ShowInterstitial", "adsLocation = (" + adsLocation + "), sdkLocation = (" + sdkLocation + ")");
        if(UnityAds.isReady(sdkLocation))
        {
            // Ads loaded
            JavaUtils.AdsManagerLogInfo("UnityAdsManager.java", "ShowInterstitial", "Notify Event ADS_LOADED");
            NotifyEvent(AdType.INTERSTITIAL, EventType.ADS_LOADED, adsLocation);

            if(s_locationsMap != null)
            {
				//Check if placement id is used for multiple locations
				if (s_locationsMap.containsKey(sdkLocation) == true)
				{
					JavaUtils.AdsManagerLogWarning("UnityAdsManager.java", "ShowInterstitial", "Placement id " + sdkLocation + " is used for multiple locations. This will generate inconsistencies in callbacks");
				}

				LocationStruct locStruct = new LocationStruct(adsLocation, sdkLocation, AdType.INTERSTITIAL);
          		s_locationsMap.put(sdkLocation, locStruct);
            	s_state = UnityState.SHOW_INTERSTITIAL;
                UnityAdsManager.s_currentShowPlacement = sdkLocation;
				UnityAds.show(AdsManager.mainActivity, sdkLocation);
			}
			else
			{
				JavaUtils.AdsManagerLogError("UnityAdsManager.java", "ShowInterstitial", "s_locationsMap is null");

				JavaUtils.AdsManagerLogInfo("UnityAdsManager.java", "ShowInterstitial", "Notify Event ADS_ERROR");
				NotifyEvent(AdType.INTERSTITIAL, EventType.ADS_ERROR, adsLocation);
            }
        }
        else
        {
            JavaUtils.AdsManagerLogError("UnityAdsManager.java", "ShowInterstitial", "Unity ad not available");

            JavaUtils.AdsManagerLogInfo("UnityAdsManager.java", "ShowInterstitial", "Notify Event ADS_ERROR");
            NotifyEvent(AdType.INTERSTITIAL, EventType.ADS_ERROR, adsLocation);
        }
    }


    /**
     * Both lifecycle hooks are empty, so calling them has no effect.
     */
    public static void onPause()
    {
    }

    public static void onResume()
    {
    }

    @Override
    public void onUnityAdsReady(String zoneId)
    {
        // Readiness is only logged; no event goes to native code.
        JavaUtils.AdsManagerLogInfo("UnityAdsManager.java", "onUnityAdsReady", "" + zoneId);
    }

    @Override
    public void onUnityAdsStart(String zoneId)
    {
        // A placement with no recorded location is still reported as an incentivized view, with an
        // empty location.
        LocationStruct location = s_locationsMap.get(zoneId);
        if (location == null)
		{
			JavaUtils.AdsManagerLogError("UnityAdsManager.java", "onUnityAdsStart", "location NULL");
			JavaUtils.AdsManagerLogInfo("UnityAdsManager.java", "onUnityAdsStart", "Notify Event ADS_VIEW");
			NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_VIEW, "");
			return;
        }
        JavaUtils.AdsManagerLogInfo("UnityAdsManager.java", "onUnityAdsStart", "Notify Event ADS_VIEW");
        NotifyEvent(location.adType, EventType.ADS_VIEW, location.adsLocation);
    }

    @Override
    public void onUnityAdsFinish(String zoneId, FinishState result)
    {

        LocationStruct location = s_locationsMap.get(zoneId);
        // The state is cleared before the location check, so every finish ends the current show,
        // even for an unknown placement.
        s_state = UnityState.NO_SHOW;
        UnityAdsManager.s_currentShowPlacement = "";
        if (location == null)
        {
            JavaUtils.AdsManagerLogError("UnityAdsManager.java", "onUnityAdsFinish", "location == null");

            JavaUtils.AdsManagerLogInfo("UnityAdsManager.java ", "onUnityAdsFinish", "Notify Event ADS_ERROR");
            // For an unknown placement no ADS_FINISHED follows, only this error with empty strings
            // for both locations.
            NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_ERROR, ADS_UNITYADS_REWARD_FAIL, 0, "", "");
			return;
		}
		else
		{
            // A completed incentivized ad sends ADS_REWARD with extra 0 before ADS_FINISHED, while
            // an interstitial gets only ADS_FINISHED. Finish states other than the three handled
            // here send no event, although the state has already been cleared.
            if (result == FinishState.COMPLETED)
  			{
                JavaUtils.AdsManagerLogInfo("UnityAdsManager.java ", "onUnityAdsFinish", "FinishState.COMPLETED");
                if (location.adType == AdType.INCENTIVIZED)
                {
                    JavaUtils.AdsManagerLogInfo("UnityAdsManager.java ", "onUnityAdsFinish", "Notify Event ADS_REWARD");
                    NotifyEvent(location.adType, EventType.ADS_REWARD, 0, 0, "", location.adsLocation);
  				}

                JavaUtils.AdsManagerLogInfo("UnityAdsManager.java ", "onUnityAdsFinish", "Notify Event ADS_FINISHED");
                NotifyEvent(location.adType, EventType.ADS_FINISHED, location.adsLocation);
            }
            else if (result == FinishState.ERROR)
            {
                JavaUtils.AdsManagerLogError("UnityAdsManager.java", "onUnityAdsFinish", "FinishState.ERROR");
                JavaUtils.AdsManagerLogInfo("UnityAdsManager.java ", "onUnityAdsFinish", "Notify Event ADS_ERROR");
                NotifyEvent(location.adType, EventType.ADS_ERROR, ADS_UNITYADS_REWARD_FAIL, 0, "", location.adsLocation);
			}
            else if (result == FinishState.SKIPPED)
			{
                JavaUtils.AdsManagerLogError("UnityAdsManager.java", "onUnityAdsFinish", "FinishState.SKIPPED");
                if (location.adType == AdType.INCENTIVIZED)
  				{
                    JavaUtils.AdsManagerLogInfo("UnityAdsManager.java ", "onUnityAdsFinish", "Notify Event ADS_REWARD");
                    NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_REWARD, 1, 0, "", location.adsLocation);
                }

                JavaUtils.AdsManagerLogInfo("UnityAdsManager.java ", "onUnityAdsFinish", "Notify Event ADS_FINISHED");
                NotifyEvent(location.adType, EventType.ADS_FINISHED, location.adsLocation);
            }
  		}
    }

    /**
     * The native side receives the ad type and an error code; in onUnityAdsError that code is the
     * SDK error's enum ordinal.
     */
    public static native void ReportInternalError(int type, int errorCode);

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message)
    {
        JavaUtils.AdsManagerLogError("UnityAdsManager.java ", "onUnityAdsError", "UnityAds error code " + error + " and message " + message);

        // The error is attributed to the show in progress through s_currentShowPlacement, and in
        // the NO_SHOW state it is only logged. The ordinal is sent as the code, so the numbers
        // follow the order of the SDK enum's constants.
        if (s_state == UnityState.SHOW_INTERSTITIAL)
        {
            ReportInternalError(AdType.INTERSTITIAL, error.ordinal());

            JavaUtils.AdsManagerLogInfo("UnityAdsManager.java ", "onUnityAdsError", "Notify Event ADS_ERROR");

            LocationStruct location = s_locationsMap.get(UnityAdsManager.s_currentShowPlacement);
            // The event uses the recorded location's adType, while the internal error uses the
            // type implied by the state.
            NotifyEvent(location.adType, EventType.ADS_ERROR, error.ordinal(), location.adsLocation);
        }
        else if (s_state == UnityState.SHOW_INCENTIVISED)
        {
            ReportInternalError(AdType.INCENTIVIZED, error.ordinal());

            JavaUtils.AdsManagerLogInfo("UnityAdsManager.java ", "onUnityAdsError", "Notify Event ADS_ERROR");

            LocationStruct location = s_locationsMap.get(UnityAdsManager.s_currentShowPlacement);
            NotifyEvent(location.adType, EventType.ADS_ERROR, error.ordinal(), location.adsLocation);
        }
    }

    @Override
    public void onUnityAdsPlacementStateChanged(String placementId, PlacementState oldState, PlacementState newState) {}
	
	@Override
	public void onUnityAdsClick(String placementId) {
		// Clicks on an unknown placement are reported like the fallback of onUnityAdsStart, with
		// type 3 and no location.
		LocationStruct location = s_locationsMap.get(placementId);
        if (location == null)
        {
            JavaUtils.AdsManagerLogError("UnityAdsManager.java", "onUnityAdsStart", "location NULL");
            JavaUtils.AdsManagerLogInfo("UnityAdsManager.java", "onUnityAdsStart", "Notify Event ADS_CLICKED");
            NotifyEvent(AdType.INCENTIVIZED, EventType.ADS_CLICKED, "");
            return;
        }
        JavaUtils.AdsManagerLog("UnityAdsManager.java", "onUnityAdsClick", "Notify Event ADS_CLICKED");
		NotifyEvent(location.adType, EventType.ADS_CLICKED, location.adsLocation);
    }
	
    /**
     * This is the single native sink for every event; the NotifyEvent overloads below fill any
     * missing extras with 0 and sdkLocation with an empty string.
     */
    private static native void UnityAdsNotifyEvent(int type, int evt, int extra, int extra1, String sdkLocation, String adsLocation);

    // With extra data
    public static void NotifyEvent(int type, int evt, int extra, int extra1, String sdkLocation, String adsLocation) {
        UnityAdsManager.UnityAdsNotifyEvent(type, evt, extra, extra1, sdkLocation, adsLocation);
    }

    // With one extra int
    public static void NotifyEvent(int type, int evt, int extra, String adsLocation) {
        // This overload suits errors that carry one code, such as the enum ordinal passed from
        // onUnityAdsError.
        UnityAdsManager.UnityAdsNotifyEvent(type, evt, extra, 0, "", adsLocation);
    }

    // Without extra data
    public static void NotifyEvent(int type, int evt, String adsLocation) {
        UnityAdsManager.UnityAdsNotifyEvent(type, evt, 0, 0, "", adsLocation);
    }
}
