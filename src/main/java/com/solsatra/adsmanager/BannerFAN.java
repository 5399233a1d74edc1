/*
 * Keeps at most one Audience Network banner in the static bannerView and drives it through load,
 * show, move and hide. All view work runs in runnables posted to AdsManager.parentViewGroup, so it
 * happens later on that view's thread while the caller returns at once. Because a posted hide can
 * run before a posted show or move, each runnable checks bannerView for null again.
 * BannerFANListener reads bannerView to tell a first load from a refresh, and every outcome is
 * reported through FAN.NotifyEvent.
 */
package com.solsatra.adsmanager;

import android.view.View;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.solsatra.adsmanager.Constants.AdType;
import com.solsatra.adsmanager.Constants.EventType;

class BannerFAN
{
    /**
     * Null when no banner exists, and set back to null only by DistroyBanner.
     */
    public static AdView bannerView;
    /**
     * A second call before hiding destroys the earlier banner before replacing bannerView.
     */
    public static void LoadBanner(final String sdkLocation)
    {
        JavaUtils.AdsManagerLogInfo("BannerFAN.java", "LoadBanner ", "sdkLocation = (" + sdkLocation + ")");

        // The old banner is destroyed and the new one created inside the same runnable, so no
        // other posted step can run between them.
        AdsManager.parentViewGroup.post(new Runnable()
        {
            @Override
            public void run()
            {
                DistroyBanner();
                // Phones get the fixed 320x50 size; every other device gets the height-90 size.
                if(JavaUtils.isPhone)
                {
                    bannerView = new AdView(AdsManager.mainActivity, sdkLocation, AdSize.BANNER_320_50);
                }
                else
                {
                    bannerView = new AdView(AdsManager.mainActivity, sdkLocation, AdSize.BANNER_HEIGHT_90);
                }
                // Each new AdView gets its own listener instance.
                BannerFANListener fanListener = new BannerFANListener();
                bannerView.setAdListener(fanListener);
                bannerView.loadAd();
            }
        });
    }

    public static void ShowBanner()
    {
        // With no banner nothing is posted and no event is sent.
        if(bannerView != null)
        {
            AdsManager.parentViewGroup.post(new Runnable()
            {
                @Override
                public void run()
                {
                    JavaUtils.AdsManagerLogInfo("BannerFAN.java", "ShowBanner", "");
                    if(bannerView != null)
                    {
                        bannerView.setVisibility(View.VISIBLE);
                        // ApplyCorrection runs before the shared layout params are applied, on the
                        // same thread.
                        JavaUtils.ApplyCorrection(bannerView);
                        bannerView.setLayoutParams(JavaUtils.bannerLayoutParams);
                        // A banner shown before is moved, not added twice.
                        JavaUtils.RemoveViewFromParent(bannerView);
                        AdsManager.relativeLayout.addView(bannerView);
                        JavaUtils.AdsManagerLogInfo("BannerFAN.java", "ShowBanner", "Notify Event ADS_VIEW");
                        FAN.NotifyEvent(AdType.BANNER, EventType.ADS_VIEW);
                    }
                    else
                    {
                        JavaUtils.AdsManagerLogError("BannerFAN.java", "ShowBanner", "BannerView is null");
                    }
                }
            });
        }
    }

    public static void ChangeBanner(int pos_x, int pos_y, int anchor)
    {
        JavaUtils.AdsManagerLogInfo("BannerFAN.java", "ChangeBanner", String.format("pos_x = (%d), pos_y = (%d), anchor = (%d)", pos_x, pos_y, anchor));
        JavaUtils.SetBannerPositionAndAnchor(pos_x, pos_y, anchor);
        // JavaUtils.SetBannerPositionAndAnchor runs even when no banner exists; the view is only
        // touched when one does.
        if(bannerView != null)
        {
            AdsManager.parentViewGroup.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if(bannerView != null)
                    {
                        JavaUtils.ApplyCorrection(bannerView);
                        bannerView.setLayoutParams(JavaUtils.bannerLayoutParams);
                    }
                }
            });
        }
    }

    public static void HideBanner()
    {
        JavaUtils.AdsManagerLogInfo( "BannerFAN.java", "HideBanner", "");
        // ADS_FINISHED is sent right away, before the posted destroy has run, and only when a
        // banner existed at call time.
        if(bannerView != null)
        {
            AdsManager.parentViewGroup.post(new Runnable()
            {
                @Override
                public void run()
                {
                    DistroyBanner();
                }
            });
            JavaUtils.AdsManagerLog( "BannerFAN.java", "HideBanner", "Notify Event ADS_FINISHED");
            FAN.NotifyEvent(AdType.BANNER, EventType.ADS_FINISHED);
        }
    }
    /**
     * Runs on the caller's thread and is not posted, so callers must already be on the UI thread,
     * as the runnables here are; a null bannerView makes it a no-op.
     */
    public static void DistroyBanner()
    {
        if(bannerView != null)
        {
            bannerView.setVisibility(View.GONE);
            JavaUtils.RemoveViewFromParent(bannerView);
            bannerView.destroy();
            // Cleared last so every later null check sees that no banner is left.
            bannerView = null;
        }

    }
}
