package com.solsatra.adsmanager;

import com.mopub.mobileads.MoPubRewardedVideoManager;

/**
 * Starts the MoPub rewarded video SDK on the UI thread for MoPubAdaptor.Configure, with the
 * settings that Configure stored.
 */
class StartMoPubTask implements Runnable
{
    public void run()
    {
        // Reads the static settings when it runs, so Configure must store them before it posts
        // this task.
        MoPubRewardedVideoManager.init(MoPubAdaptor.mainActivity, MoPubAdaptor.s_shouldSetTestDevice, MoPubAdaptor.s_isCOPPA);
        JavaUtils.AdsManagerLog("MoPubAdaptor.java ", " Configure ", " MoPub started");
    }
}
