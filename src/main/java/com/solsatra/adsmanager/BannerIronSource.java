/*
 * Shows an IronSource banner inside two nested containers: a full-screen RelativeLayout added to
 * AdsManager.relativeLayout, and inside it a FrameLayout that holds the banner object. The
 * containers are created on the first LoadBanner and reused afterwards, while the banner object is
 * recreated on each load and dropped on hide. ShowBanner and ChangeBanner never re-add the banner;
 * they only place the inner container with JavaUtils.bannerLayoutParams and switch visibility. The
 * static methods post their view work to AdsManager.parentViewGroup, and the overridden on*
 * methods forward results to IronSourceAds.NotifyEvent.
 */
package com.solsatra.adsmanager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.solsatra.adsmanager.Constants.AdType;
import com.solsatra.adsmanager.Constants.EventType;
import com.ironsource.mediationsdk.EBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.q;
import com.ironsource.mediationsdk.sdk.b;

/**
 * Instances hold no state; a new one is made for each banner created.
 */
class BannerIronSource implements b
{
    /**
     * Shared by all calls and never reset to null here, so it is built only once.
     */
    static RelativeLayout mBannerOuterLayout;
    static FrameLayout mBannerInnerLayout;
    /**
     * Null before the first successful create and after HideBanner; ShowBanner and ChangeBanner
     * test it to decide whether a banner exists.
     */
    static q mIronSourceBannerLayout;

    public static void LoadBanner(final String sdkLocation, final String adsLocation)
    {
        JavaUtils.AdsManagerLog("BannerIronSource.java", "LoadBanner", " sdkLocation = (" + sdkLocation + "), adsLocation = (" + adsLocation + ")");
        
        AdsManager.parentViewGroup.post(new Runnable()
        {
            @Override
            public void run()
            {
               // The outer container starts GONE and fills the parent, so nothing shows until
               // ShowBanner.
               if(mBannerOuterLayout == null) 
                {
                    // this is the root layout that will dock the banner and will be either shown/hidden
                    mBannerOuterLayout = new RelativeLayout(AdsManager.parentViewGroup.getContext());
                    // hidden until ShowBanner
                    mBannerOuterLayout.setVisibility(View.GONE);
                    AdsManager.relativeLayout.addView(mBannerOuterLayout,  new ViewGroup.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                
                if(mBannerInnerLayout == null) 
                {
                    // inner container that holds the banner view
                    mBannerInnerLayout = new FrameLayout(AdsManager.parentViewGroup.getContext());
                    // Because the inner container lives inside the outer one, hiding the outer
                    // container hides the banner regardless of the inner container's own
                    // visibility.
                    mBannerOuterLayout.addView(mBannerInnerLayout, new ViewGroup.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                // if no banner placement is capped - continue
                if (!IronSource.isBannerPlacementCapped(sdkLocation))
                {
                    // A banner made before is destroyed and taken out, not stacked under the new one.
                    if (mIronSourceBannerLayout != null)
                    {
                        // The old banner is destroyed before it is removed from the inner
                        // container, so only one banner view stays in it.
                        IronSource.destroyBanner(mIronSourceBannerLayout);
                        mBannerInnerLayout.removeView(mIronSourceBannerLayout);
                    }
                    // Phones get the SMART size and every other device gets TABLET.
                    if(JavaUtils.isPhone)
                    {
                        mIronSourceBannerLayout = IronSource.createBanner(AdsManager.mainActivity, EBannerSize.SMART );
                    }
                    else
                    {
                        mIronSourceBannerLayout = IronSource.createBanner(AdsManager.mainActivity, EBannerSize.TABLET );
                    }

                    // If createBanner returns null, nothing is added or loaded and no event is
                    // sent.
                    if (mIronSourceBannerLayout != null)
                    {
                        // Added while the containers are still hidden, so the banner loads
                        // off-screen until ShowBanner runs.
                        mBannerInnerLayout.addView(mIronSourceBannerLayout);

                        mIronSourceBannerLayout.a( new BannerIronSource() );

                        // The same sdkLocation that was checked for capping is passed to
                        // loadBanner; adsLocation is used only in the log line.
                        IronSource.loadBanner( mIronSourceBannerLayout, sdkLocation );
                    }
                }
                else
                {
                    JavaUtils.AdsManagerLogError("BannerIronSource.java", "LoadBanner", "IronSource banner  placement is capped");
                    JavaUtils.AdsManagerLogInfo("BannerIronSource.java", "LoadBanner", "Notify Event ADS_ERROR");
                    // A capped placement sends ADS_ERROR with code 0, and any earlier banner is
                    // left in place.
                    IronSourceAds.NotifyEvent(AdType.BANNER, "", EventType.ADS_ERROR, 0, 0, "", "");
                }

            }
        });
    }

    public static void ShowBanner(String sdkLocation, String adsLocation)
    {
        JavaUtils.AdsManagerLog("BannerIronSource.java", "ShowBanner", " sdkLocation = (" + sdkLocation + "), adsLocation = (" + adsLocation + ")");

        // The null check runs on the caller's thread. If a posted HideBanner clears the banner
        // before this runnable runs, the inner check fails and no event is sent at all.
        if(mIronSourceBannerLayout != null)
        {
            AdsManager.parentViewGroup.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // Showing places the inner container at the stored position and makes both
                    // containers visible; the banner view was already added during load.
                    if(mIronSourceBannerLayout!=null && mBannerOuterLayout!=null && mBannerInnerLayout!=null)
                    {
                        JavaUtils.ApplyCorrection(mBannerInnerLayout);
                        mBannerInnerLayout.setLayoutParams(JavaUtils.bannerLayoutParams);
                        // Both containers are made visible because HideBanner sets both to GONE.
                        mBannerOuterLayout.setVisibility(View.VISIBLE);
                        mBannerInnerLayout.setVisibility(View.VISIBLE);
                        JavaUtils.AdsManagerLogInfo("BannerIronSource.java", "ShowBanner", "Notify Event ADS_VIEW");
                        IronSourceAds.NotifyEvent(AdType.BANNER, "", EventType.ADS_VIEW, 0, 0, "", "");
                    }

                }
            });
        }
        else
        {
            JavaUtils.AdsManagerLogInfo("BannerIronSource.java", "ShowBanner", "Notify Event ADS_ERROR");
            IronSourceAds.NotifyEvent(AdType.BANNER, "", EventType.ADS_ERROR, 0, 0, "", "");
        }

    }

    public static void ChangeBanner(int pos_x, int pos_y, int anchor)
    {
        JavaUtils.AdsManagerLogInfo("BannerIronSource.java", "ChangeBanner", String.format("pos_x = (%d), pos_y = (%d), anchor = (%d)", pos_x, pos_y, anchor));
        // Called before the null check, so it runs even when no banner exists.
        JavaUtils.SetBannerPositionAndAnchor(pos_x, pos_y, anchor);
        if(mIronSourceBannerLayout != null)
        {
            AdsManager.parentViewGroup.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // The inner container moves the banner to the new position.
                    if(mIronSourceBannerLayout != null && mBannerInnerLayout != null)
                    {
                        JavaUtils.ApplyCorrection(mBannerInnerLayout);
                        // Only the inner container gets the new layout params; the banner inside
                        // it moves with it.
                        mBannerInnerLayout.setLayoutParams(JavaUtils.bannerLayoutParams);
                    }
                }
            });
        }
    }

    public static void HideBanner()
    {
        // Always posts, even with no banner.
        AdsManager.parentViewGroup.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (mIronSourceBannerLayout != null)
                {
                        // The banner is destroyed before its view is removed.
                        IronSource.destroyBanner(mIronSourceBannerLayout);

                        // if the distroy is called we remove the new banner + change the visiblity to the mBannerOuterLayout and mBannerInnerLayout
                        if (mBannerOuterLayout != null && mBannerInnerLayout != null)
                        {
                            mBannerInnerLayout.removeView(mIronSourceBannerLayout);
                            // The containers are hidden so the next loaded banner waits for
                            // ShowBanner.
                            mBannerInnerLayout.setVisibility(View.GONE);
                            mBannerOuterLayout.setVisibility(View.GONE);
                        }

                        // After this, ShowBanner reports ADS_ERROR and ChangeBanner only updates
                        // the position until the next LoadBanner.
                        mIronSourceBannerLayout = null;
                }
            }
        });
        // ADS_FINISHED is sent on every call, with or without a banner, and before the posted
        // runnable has run.
        JavaUtils.AdsManagerLog("BannerIronSource.java", "HideBanner", "Notify Event ADS_FINISHED");
        IronSourceAds.NotifyEvent(AdType.BANNER, "", EventType.ADS_FINISHED, "");
    }

    //Banner Callbacks
    @Override
    public void onBannerAdLoaded()
    {
        JavaUtils.AdsManagerLogInfo("BannerIronSource.java", "onBannerAdLoaded", "Notify Event ADS_LOADED");
        // Every load success is reported as ADS_LOADED, with no first-load versus refresh check.
        IronSourceAds.NotifyEvent(AdType.BANNER, "", EventType.ADS_LOADED, 0, 0, "", "");
    }

    //Called after a banner has attempted to load, but failed.
    @Override
    public void onBannerAdLoadFailed( com.ironsource.mediationsdk.logger.b error )
    {
        JavaUtils.AdsManagerLogError("BannerIronSource.java", "onBannerAdLoadFailed", "Banner load failed (" + error.a() + ") : " + error.b());
        JavaUtils.AdsManagerLogInfo("BannerIronSource.java", "onBannerAdLoadFailed", "Notify Event ADS_ERROR");
        // The first value in the log line is also the fourth argument of the event; the other
        // numbers are 0.
        IronSourceAds.NotifyEvent(AdType.BANNER, "", EventType.ADS_ERROR, error.a(), 0, "", "");
    }

    @Override
    public void onBannerAdScreenPresented()
    {
        // This callback and the two below are logged only and send no event.
        JavaUtils.AdsManagerLogInfo("BannerIronSource.java", "onBannerAdScreenPresented", "");
    }

    @Override
    public void onBannerAdScreenDismissed()
    {
        JavaUtils.AdsManagerLogInfo("BannerIronSource.java", "onBannerAdScreenDismissed", "");
    }

    @Override
    public void onBannerAdLeftApplication()
    {
        JavaUtils.AdsManagerLogInfo("BannerIronSource.java", "onBannerAdLeftApplication", "");
    }

    @Override
    public void onBannerAdClicked()
    {
        JavaUtils.AdsManagerLogInfo("BannerIronSource.java", "onBannerAdClicked", "Notify Event ADS_CLICKED");
        // Each click sends ADS_CLICKED with zeroed extra values.
        IronSourceAds.NotifyEvent(AdType.BANNER, "", EventType.ADS_CLICKED, 0, 0, "", "");
    }
}
