/*
 * Bridges the Vungle publisher SDK to native code: static entry points configure the SDK, load and
 * show interstitial and incentivized placements, and pass each SDK callback to the native side as
 * an integer event code through VungleNotifyEvent. Configure must run first. It posts a UI-thread
 * task that builds the listener instance and the placement map and then sets s_vunglePub. Until
 * then, each load, show and availability check does nothing or reports failure. Load calls record
 * which ad type and ads location belong to each SDK placement id in a shared static map. The
 * listener callbacks look that map up to tag the events they forward.
 */
package com.solsatra.adsmanager;

import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

import java.util.HashMap;

/**
 * One instance serves as both the init listener and the ad event listener; all state is static, so
 * the static entry points and the SDK callbacks share it.
 */
class VungleAds implements VungleAdEventListener, VungleInitListener {
   
    /**
     * Keyed by SDK placement id; a later load for the same id replaces the entry, so callbacks
     * report the type and ads location of the most recent load.
     */
    static HashMap<String, LocationStruct> SDKLocationToLocationMap;
    
    /**
     * Null until the posted Configure task runs; every entry point tests it, directly or through
     * CheckAdAvailable, before calling the SDK.
     */
    static VunglePub s_vunglePub;
    
    static VungleAds s_vungle;
    
    /**
     * Custom id given to Configure; it becomes the first part of the incentivized user id built in
     * ShowIncentivized.
     */
    static String s_userId;
    
    // Ad types passed to the native side
    private static final int ADS_INTERSTITIAL = 1;
    private static final int ADS_INCENTIVIZED = 3;
    
    // Event codes passed to the native side
    private static final int ADS_LOADED = 0;
    private static final int ADS_VIEW = 1;
    private static final int ADS_ERROR = 2;
    private static final int ADS_CLICKED = 3;
    private static final int ADS_FINISHED = 4;
    private static final int ADS_REQUEST = 5;
    private static final int ADS_REWARD = 6;
    private static final int ADS_LOAD_FAILED = 8;
    /**
     * Sent only from onSuccess, with an empty placement id and ads location and tagged as
     * incentivized.
     */
    private static final int ADS_DID_FINISH_CONFIGURE_MODULE = 102;
    
    public native static void ReportInternalError(int code, int message);
    
    /**
     * Each construction replaces the static map and drops any placements recorded before it.
     */
    public VungleAds() {
        SDKLocationToLocationMap = new HashMap<String, LocationStruct>();
    }
    
    public static void Configure(final String appId, final String zoneIds, final String customId, final boolean reportToLTV) {
        JavaUtils.AdsManagerLogInfo("VungleAds.java", "Configure", "appID = (" + appId + "), zoneIDs = (" + zoneIds + "), customId = (" + customId + ")");
        // Zone ids arrive as one space-separated string, so "zoneA zoneB" becomes {"zoneA",
        // "zoneB"}; a double space would add an empty entry between them.
        final String[] tokenizedZoneIds = zoneIds.split(" ");
        
        // With no parent view, nothing is posted and the SDK stays unconfigured without any log
        // line.
        if(AdsManager.parentViewGroup != null) {
            // The setup runs later on the view's thread, so Configure returns before s_vunglePub
            // is set, and calls made right after it still see null.
            AdsManager.parentViewGroup.post(new Runnable() {
                public void run() {
                    
                    if(AdsManager.mainActivity != null) {
                        
                        // The placement map is made before s_vunglePub is set, which lets the loads run.
                        s_vungle = new VungleAds();
                        s_vunglePub = VunglePub.getInstance();
                        // init receives the split zone ids and reports its outcome to s_vungle
                        // through onSuccess or onFailure.
                        s_vunglePub.init(AdsManager.mainActivity, appId, tokenizedZoneIds, s_vungle);
                        // Registers the same instance for ad events; clearing first means a
                        // repeated Configure leaves only the newest listener.
                        s_vunglePub.clearAndSetEventListeners(s_vungle);
                        s_userId = customId;
                        
                    }
                    else {
                        JavaUtils.AdsManagerLogError("VungleAds.java", "Configure", "MainActivity is null. VungleAds SDK will not get configured");
                    }
                }
            });
            
            JavaUtils.AdsManagerLogInfo("VungleAds.java", "Configure", "VungleAds SDK version " + com.vungle.publisher.VunglePub.VERSION );
        }
    }
    
    /**
     * Returns false both when the SDK is unconfigured and when the placement has nothing playable;
     * only the second case is logged.
     */
    public static boolean CheckAdAvailable(String sdkLocation) {
        if(s_vunglePub != null) {
            
            boolean isAdPlayable = s_vunglePub.isAdPlayable(sdkLocation);
            if(!isAdPlayable) {
                JavaUtils.AdsManagerLogWarning("VungleAds.java", "CheckAdAvailable", "VunglePub isAdPlayable returned false for sdkLocation = (" + sdkLocation + ")");
            }
            
            return isAdPlayable;
        }
        return false;
    }
    
    public static void LoadInterstitial(String sdkLocation, String adsLocation) {
        JavaUtils.AdsManagerLogInfo("VungleAds.java", "LoadInterstitial", "adsLocation = (" + adsLocation + "), sdkLocation = (" + sdkLocation + ")");
        
        if(s_vunglePub != null) {
            
            // Recording the placement before loading lets onAdAvailabilityUpdate find its type and
            // ads location when the SDK answers.
            LocationStruct location = new LocationStruct(adsLocation, sdkLocation, ADS_INTERSTITIAL);
            SDKLocationToLocationMap.put(sdkLocation, location);
            
            // If an ad is already playable, no load is issued; the same ADS_LOADED event that
            // onAdAvailabilityUpdate would send is sent at once instead.
            if(!CheckAdAvailable(sdkLocation)) {
                s_vunglePub.loadAd(sdkLocation);
            }
            else {
                JavaUtils.AdsManagerLogInfo("VungleAds.java", "LoadInterstitial", "Ad is already loaded");
                JavaUtils.AdsManagerLogInfo("VungleAds.java", "LoadInterstitial", "Notify Event ADS_LOADED");
                NotifyEvent(ADS_INTERSTITIAL, sdkLocation, ADS_LOADED, 0, 0, "", adsLocation);
            }
        }
        else {
            JavaUtils.AdsManagerLogError("VungleAds.java", "LoadInterstitial", "VungleAds instance is null");
        }
    }
    
    public static void ShowInterstitial(String sdkLocation, String adsLocation) {
        JavaUtils.AdsManagerLogInfo("VungleAds.java", "ShowInterstitial", "sdkLocation = (" + sdkLocation + "), adsLocation = (" + adsLocation + ")");
        
        JavaUtils.AdsManagerLogInfo("VungleAds.java", "ShowInterstitial", "Notify Event ADS_REQUEST");
        // ADS_REQUEST goes out before availability is known, so native sees it followed either by
        // the SDK's play callbacks or by ADS_ERROR.
        NotifyEvent(ADS_INTERSTITIAL, sdkLocation, ADS_REQUEST, adsLocation);
        
        if(CheckAdAvailable(sdkLocation))
        {
            // A null config plays with the SDK's defaults. Show does not touch the placement map,
            // so callbacks use whatever the last load recorded for this id.
            s_vunglePub.playAd(sdkLocation, null);
        } else
        {
            JavaUtils.AdsManagerLogInfo("VungleAds.java", "ShowInterstitial", "CheckAdAvailable returned false");
            JavaUtils.AdsManagerLogError("VungleAds.java", "ShowInterstitial", "Notify Event ADS_ERROR");
            NotifyEvent(ADS_INTERSTITIAL, sdkLocation, ADS_ERROR, adsLocation);
        }
    }
    
    public static void LoadIncentivized(String sdkLocation, String adsLocation) {
        JavaUtils.AdsManagerLogInfo("VungleAds.java", "LoadIncentivized", "adsLocation = (" + adsLocation + "), sdkLocation = (" + sdkLocation + ")");
        
        if(s_vunglePub != null) {
            
            // Same bookkeeping as the interstitial load, but tagged incentivized so onAdEnd will
            // send ADS_REWARD for this placement.
            LocationStruct location = new LocationStruct(adsLocation, sdkLocation, ADS_INCENTIVIZED);
            SDKLocationToLocationMap.put(sdkLocation, location);
            
            if(!CheckAdAvailable(sdkLocation)) {
                s_vunglePub.loadAd(sdkLocation);
            }
            else {
                JavaUtils.AdsManagerLogInfo("VungleAds.java", "LoadIncentivized", "Ad is already loaded");
                JavaUtils.AdsManagerLogInfo("VungleAds.java", "LoadIncentivized", "Notify Event ADS_LOADED");
                NotifyEvent(ADS_INCENTIVIZED, sdkLocation, ADS_LOADED, 0, 0, "", adsLocation);
            }
        }
        else {
            JavaUtils.AdsManagerLogError("VungleAds.java", "LoadIncentivized", "VungleAds instance is null");
        }
    }
    
    public static void ShowIncentivized(String sdkLocation, String adsLocation, String uuid) {
        JavaUtils.AdsManagerLogInfo("VungleAds.java", "ShowIncentivized", "sdkLocation = (" + sdkLocation + "), adsLocation = (" + adsLocation + "), uuid = (" + uuid + ")");
        
        JavaUtils.AdsManagerLogInfo("VungleAds.java", "ShowIncentivized", "Notify Event ADS_REQUEST");
        NotifyEvent(ADS_INCENTIVIZED, sdkLocation, ADS_REQUEST, adsLocation);
        
        if(CheckAdAvailable(sdkLocation)) {
            
            String sid;
            
            // Example: s_userId "u1", adsLocation "shop" and uuid "42" give "u1|shop|42"; a null
            // s_userId appears as the text "null".
            sid = s_userId + "|" + adsLocation + "|" + uuid;
            
            JavaUtils.AdsManagerLogInfo("VungleAds.java", "ShowIncentivized", "sid = (" + s_userId + ")");
            
            final AdConfig config = s_vunglePub.getGlobalAdConfig();
            // The combined id rides on the play config, which attaches it to this incentivized
            // play.
            config.setIncentivizedUserId(sid);
            s_vunglePub.playAd(sdkLocation, config);
        }
        else {
            JavaUtils.AdsManagerLogInfo("VungleAds.java", "ShowIncentivized", "CheckAdAvailable returned false");
            JavaUtils.AdsManagerLogError("VungleAds.java", "ShowIncentivized", "Notify Event ADS_ERROR");
            NotifyEvent(ADS_INCENTIVIZED, sdkLocation, ADS_ERROR, adsLocation);
        }
    }
    
    /**
     * Only logs; nothing is closed or reported.
     */
    public static void HideIncentivized() {
        JavaUtils.AdsManagerLogInfo("VungleAds.java", "HideIncentivized", "");
    }
    
    public static void NotifyEvent(int adType, String sdkLocation, int event, String adsLocation) {
        // The short form fills value1 and value2 with 0 and value3 with a single space, while the
        // callers of the long form pass an empty string.
        NotifyEvent(adType, sdkLocation, event, 0, 0, " ", adsLocation);
    }
    
    public static void NotifyEvent(int adType, String sdkLocation, int event, int value1, int value2, String value3, String adsLocation) {
        VungleNotifyEvent(adType, sdkLocation, event, value1, value2, value3, adsLocation);
    }
    
    /**
     * Resume and Pause forward lifecycle changes to the SDK and do nothing before Configure has
     * finished.
     */
    public void Resume() {
        if (s_vunglePub != null) {
            s_vunglePub.onResume();
        }
    }
    
    public void Pause() {
        if (s_vunglePub != null) {
            s_vunglePub.onPause();
        }
    }
    
    @Override
    public void onAdAvailabilityUpdate(String sdkLocation, boolean isAdAvailable) {
        
        // A null placement id becomes "", so the lookup and the events use an empty id rather than
        // null.
        if(sdkLocation == null) {
            sdkLocation = "";
        }
        
        JavaUtils.AdsManagerLogInfo("VungleAds.java", "onAdAvailabilityUpdate", sdkLocation + " " + isAdAvailable);
        
        LocationStruct location = SDKLocationToLocationMap.get(sdkLocation);
        // Availability for a placement never loaded through this class is only logged; no event is
        // sent.
        if(location == null) {
            JavaUtils.AdsManagerLogError("VungleAds.java", "onAdAvailabilityUpdate", "location == null");
            return;
        }
        
        if(isAdAvailable) {
            JavaUtils.AdsManagerLogInfo("VungleAds.java", "onAdAvailabilityUpdate", "Notify Event ADS_LOADED");
            NotifyEvent(location.adType, sdkLocation, ADS_LOADED, 0, 0, "", location.adsLocation);
        }
        else {
            JavaUtils.AdsManagerLogInfo("VungleAds.java", "onAdAvailabilityUpdate", "Notify Event ADS_LOAD_FAILED");
            NotifyEvent(location.adType, sdkLocation, ADS_LOAD_FAILED, 0, 0, "", location.adsLocation);
        }
    }
    
    @Override
    public void onAdStart(String sdkLocation) {
        
        if(sdkLocation == null) {
            sdkLocation = "";
        }
        
        LocationStruct location = SDKLocationToLocationMap.get(sdkLocation);
        // Unlike the availability callback, an unknown placement here is reported as an
        // incentivized ADS_ERROR with an empty ads location.
        if(location == null) {
            JavaUtils.AdsManagerLogError("VungleAds.java", "onAdStart", "location == null");
            NotifyEvent(ADS_INCENTIVIZED, sdkLocation, ADS_ERROR, "");
            return;
        }
        
        JavaUtils.AdsManagerLog( "VungleAds.java ", "onAdStart", " Notify Event ADS_VIEW");
        NotifyEvent(location.adType, sdkLocation, ADS_VIEW, location.adsLocation);
    }
    
    @Override
    public void onAdEnd(String sdkLocation, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
        
        if(sdkLocation == null) {
            sdkLocation = "";
        }
        
        LocationStruct location = SDKLocationToLocationMap.get(sdkLocation);
        if(location == null) {
            JavaUtils.AdsManagerLogError("VungleAds.java", "onAdEnd", "location == null");
            NotifyEvent(ADS_INCENTIVIZED, sdkLocation, ADS_ERROR, "");
            return;
        }
        
        // Only incentivized placements get ADS_REWARD, and value1 carries the outcome: 0 when the
        // view completed, 1 when it did not, so a skipped video sends ADS_REWARD with value1 1.
        if(location.adType == ADS_INCENTIVIZED) {
            
            if(wasSuccessfulView) {
                JavaUtils.AdsManagerLogInfo("VungleAds.java", "onAdEnd", "wasSuccessfulView");
                JavaUtils.AdsManagerLogInfo("VungleAds.java", "onAdEnd", "Notify Event ADS_REWARD");
                NotifyEvent(location.adType, sdkLocation, ADS_REWARD, 0, 0, "", location.adsLocation);
            }
            else {
                JavaUtils.AdsManagerLogError("VungleAds.java", "onAdEnd", "wasSuccessfulView == false");
                JavaUtils.AdsManagerLogInfo("VungleAds.java", "onAdEnd", "Notify Event ADS_REWARD");
                NotifyEvent(location.adType, sdkLocation, ADS_REWARD, 1, 0, "", location.adsLocation);
            }
        }
        
        // Events go out in a fixed order: reward, then click, then ADS_FINISHED, which is sent for
        // every known placement.
        if(wasCallToActionClicked) {
            JavaUtils.AdsManagerLogInfo("VungleAds.java", "onAdEnd", "wasCallToActionClicked");
            JavaUtils.AdsManagerLogInfo("VungleAds.java", "onAdEnd", "Notify Event ADS_CLICKED");
            NotifyEvent(location.adType, sdkLocation, ADS_CLICKED, location.adsLocation);
        }
        
        JavaUtils.AdsManagerLogInfo("VungleAds.java", "onAdEnd", "Notify Event ADS_FINISHED");
        NotifyEvent(location.adType, location.sdkLocation, ADS_FINISHED, location.adsLocation);
    }
    
    @Override
    public void onSuccess() {
        JavaUtils.AdsManagerLogInfo("VungleAds.java", "onSuccess", "VungleAds SDK is now configured");
        
        JavaUtils.AdsManagerLogInfo("VungleAds.java", "onSuccess", "Notify Event ADS_DID_FINISH_CONFIGURE_MODULE");
        // Native learns that configuration succeeded only through this event.
        NotifyEvent(ADS_INCENTIVIZED, "", ADS_DID_FINISH_CONFIGURE_MODULE , "");
    }
    
    @Override
    public void onFailure(Throwable throwable) {
        // The throwable is neither logged nor forwarded, and no event is sent, so native never
        // receives ADS_DID_FINISH_CONFIGURE_MODULE after a failed init.
        JavaUtils.AdsManagerLogError("VungleAds.java", "onFailure", " VungleAds SDK configuration failed");
    }
    
    @Override
    public void onUnableToPlayAd(String sdkLocation, String reason) {
        
        if(sdkLocation == null) {
            sdkLocation = "";
        }
        
        JavaUtils.AdsManagerLogError("VungleAds.java", "onUnableToPlayAd", "Unable to play ad on " + sdkLocation + "for reason: " + reason);
        
        // Unknown placements are handled as in onAdStart.
        LocationStruct location = SDKLocationToLocationMap.get(sdkLocation);
        if(location == null) {
            JavaUtils.AdsManagerLogError("VungleAds.java", "onAdEnd", "location == null");
            NotifyEvent(ADS_INCENTIVIZED, sdkLocation, ADS_ERROR, "");
            return;
        }
        
        JavaUtils.AdsManagerLogInfo("VungleAds.java", "onUnableToPlayAd", "Notify Event ADS_ERROR");
        // A play failure reaches native as ADS_ERROR for the recorded type and ads location, the
        // same code ShowInterstitial and ShowIncentivized send when nothing is playable.
        NotifyEvent(location.adType, sdkLocation, ADS_ERROR, location.adsLocation);
    }
    
    /**
     * Every event from this class passes through this native call with its seven arguments
     * unchanged.
     */
    private static native void VungleNotifyEvent(int adType, String sdkLocation, int event, int value1, int value2, String value3, String adsLocation);
    
};
