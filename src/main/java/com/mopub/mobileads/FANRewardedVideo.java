/*
 * Adapts a rewarded video custom event so that MoPub's rewarded video manager can drive it, gated
 * by the shared flags in MoPubAdaptor. checkAndInitializeSdk does its one-time setup under a class
 * lock. After that, loadWithSdkInitialized picks the placement id from the server extras and,
 * unless COPPA is set, creates the listener and posts a runnable to MoPubAdaptor.parentViewGroup.
 * showVideo and HideIncentivized also defer their work to that view's thread, and failures are
 * reported to MoPubRewardedVideoManager under the current placement id.
 */
package com.mopub.mobileads;

import android.app.Activity;

import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.internal.util.AdInternalSettings;
import com.solsatra.adsmanager.JavaUtils;
import com.solsatra.adsmanager.MoPubAdaptor;
import com.mopub.common.LifecycleListener;

import java.util.Map;

/**
 * Mopub: rewarded video
 */

public class FANRewardedVideo extends CustomEventRewardedVideo{
    /**
     * Only read in the shown code: while null, hasVideoAvailable returns false and showVideo
     * reports a playback error.
     */
    RewardedVideoAd rewardedVideoAd;
    /**
     * Stays null until a load without COPPA, so getVideoListenerForSdk returns null before then.
     */
    h videoListener;
    String zoneId;
    String adUnitId;
    boolean isEnabled = true;
    /**
     * Starts as the literal "placementId" and is replaced only when the server extras carry one of
     * the two keys; otherwise getAdNetworkId and every failure report use that literal.
     */
    String placementId = "placementId";

    @Override
    protected CustomEventRewardedVideoListener getVideoListenerForSdk() {
        return videoListener;
    }

    @Override
    protected LifecycleListener getLifecycleListener() {
        return lifecycleListener;
    }

    @Override
    protected String getAdNetworkId(){
        return placementId;
    }

    @Override
    protected void onInvalidate(){

    }

    /**
     * Static, so the setup runs once per process across all instances.
     */
    private static boolean sdkInitialized = false;
    @Override
    protected boolean checkAndInitializeSdk(Activity launchActivity,
                                            Map<String, Object> localExtras,
                                            Map<String, String> serverExtras)
    {
        // Locking on the class object means that, of several concurrent first calls, only one gets
        // true and the rest get false.
        synchronized(FANRewardedVideo.class) {
            if (!sdkInitialized) {
                // The test flag is read once, at first initialization, so a later change to
                // s_shouldSetTestDevice does not reach the SDK.
                AdInternalSettings.setTestMode(MoPubAdaptor.s_shouldSetTestDevice);
                sdkInitialized = true;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void loadWithSdkInitialized(Activity activity, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        // the placement id may come as "placementId" or "zoneId"
        if (serverExtras.containsKey("placementId"))
        {
            // When both keys are present, "placementId" wins because it is checked first.
            placementId = serverExtras.get("placementId");
        } else if (serverExtras.containsKey("zoneId"))
        {
            placementId = serverExtras.get("zoneId");
        }

        // Under COPPA the load fails at once, before the listener is created.
        if (MoPubAdaptor.s_isCOPPA)
        {
            JavaUtils.AdsManagerLog("FANRewardedVideo.java "," loadWithSdkInitialized ", " FAN ads are disabled because user is under 13 yo (COPPA)");
            MoPubRewardedVideoManager.onRewardedVideoLoadFailure(FANRewardedVideo.class, placementId, MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
        else
        {
            videoListener = new h(this, (byte) 0);

            // Posting needs the parent view, so without it the load is reported as an internal
            // error.
            if (MoPubAdaptor.parentViewGroup != null) {
                MoPubAdaptor.parentViewGroup.post(new e(this, activity, localExtras));
            } else {
                MoPubRewardedVideoManager.onRewardedVideoLoadFailure(FANRewardedVideo.class, placementId, MoPubErrorCode.INTERNAL_ERROR);
            }
        }
    }

    @Override
    protected boolean hasVideoAvailable() {
        boolean bAdLoaded = false;

        // Under COPPA this returns false even if an ad object exists.
        if (MoPubAdaptor.s_isCOPPA)
        {
            JavaUtils.AdsManagerLog("FANRewardedVideo.java "," hasVideoAvailable ", " FAN ads are disabled because user is under 13 yo (COPPA)");
        }
        else if(rewardedVideoAd != null){
            bAdLoaded = rewardedVideoAd.isAdLoaded();
        }

        return bAdLoaded;
    }

    @Override
    protected void showVideo() {
        // With no parent view group the call returns without posting or reporting anything.
        if (MoPubAdaptor.parentViewGroup != null) {
            if (rewardedVideoAd != null) {
                MoPubAdaptor.parentViewGroup.post(new f(this));
            } else {
                JavaUtils.AdsManagerLog("FANRewardedVideo.java "," showVideo ", "Event Incentivized FAN-MoPub ERROR: " + MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR.ordinal());
                MoPubRewardedVideoManager.onRewardedVideoPlaybackError(FANRewardedVideo.class, placementId, MoPubErrorCode.VIDEO_PLAYBACK_ERROR);
            }
        }
    }

    /**
     * Hides the Facebook ad on the parent view's thread.
     */
    public void HideIncentivized()
    {
        if (MoPubAdaptor.parentViewGroup != null) {
            MoPubAdaptor.parentViewGroup.post(new g(this));
        }
    }


    private final LifecycleListener lifecycleListener;

    {
        // The instance initializer runs during construction, so this final field is set before any
        // override can return it.
        lifecycleListener = new d(this);
    }

}
