/*
 * Holds the shared state that the ad classes draw on: the activity, the host view group and a
 * full-size RelativeLayout that banners are added to. Init must run first. It sets these fields,
 * then starts JavaUtils, AdColony and MoPubAdaptor.
 */
package com.solsatra.adsmanager;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

class AdsManager
{
    static String TAG = "AdsManagerLib";
    /**
     * Static and shared by all ad classes; SetActivity can replace it later.
     */
    static Activity mainActivity = null;
    static ViewGroup parentViewGroup = null;
    static RelativeLayout relativeLayout = null;

    static void Init( Activity mActivity, ViewGroup pViewGroup )
    {

        JavaUtils.AdsManagerLogInfo("AdsManager.java", "Init", "Init AdsManager Java");
        //Set 'Total' View and Activity
        mainActivity = mActivity;
        // The overlay layout is created in a posted runnable, so relativeLayout stays null until
        // the UI thread runs it. Later posts to the same view run after it.
        AdsManager.SetView( pViewGroup );
        JavaUtils.Init( );
        AdColony.Init( mActivity, pViewGroup );
        MoPubAdaptor.Init( mActivity, pViewGroup );
    }
    
    static void SetView( ViewGroup newView )
    {
        parentViewGroup = newView;
        newView.post( new Runnable()
        {
            public void run()
            {
                relativeLayout = new RelativeLayout(parentViewGroup.getContext());
                // MATCH_PARENT in both directions lets banners be placed anywhere over the host
                // view.
                parentViewGroup.addView( relativeLayout, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
            }
        } );
    }
    
    /**
     * Re-runs JavaUtils.Init so that it picks up the new activity.
     */
    static void SetActivity(Activity newActivity)
    {
        mainActivity = newActivity;
        JavaUtils.Init();
    }

    /**
     * A new IronSourceAds object is made on each call; Vungle is paused only if its static
     * instance exists.
     */
    static void Pause()
    {
        new IronSourceAds().Pause();
        if (VungleAds.s_vungle != null) VungleAds.s_vungle.Pause();
    }

    static void Resume()
    {
        new IronSourceAds().Resume();
        if (VungleAds.s_vungle != null) VungleAds.s_vungle.Resume();
    }
}
