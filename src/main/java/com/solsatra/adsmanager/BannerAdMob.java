/*
 * Manages the single AdMob banner. Every step that touches the view runs in a Runnable posted to
 * the host view group, so it happens on the UI thread in the order posted. bannerView is shared
 * with BannerAdMobListener, which reports load results. Show and Change do nothing until
 * LoadBanner has created a view, and HideBanner destroys the view, so the next show needs a new
 * load.
 */
package com.solsatra.adsmanager;

import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.solsatra.adsmanager.Constants.AdType;
import com.solsatra.adsmanager.Constants.EventType;

class BannerAdMob
{
	/**
	 * Null until a load has been posted and run, and set back to null by DistroyBanner.
	 */
	public static AdView bannerView = null;

	/**
	 * Each call creates a fresh AdView with the current consent bundle.
	 */
	public static void LoadBanner(final String sdkLocation)
	{
		JavaUtils.AdsManagerLogInfo("BannerAdMob.java", "LoadBanner", "sdkLocation = (" + sdkLocation + ")");
		AdsManager.parentViewGroup.post( new Runnable()
		{
			public void run()
			{
				// A banner loaded before is destroyed, not left running in the layout.
				DistroyBanner();
				bannerView = new AdView( AdsManager.mainActivity );
				bannerView.setAdUnitId( sdkLocation );
				
				// Phones get AdSize.BANNER (320x50 dp); other devices get LEADERBOARD (728x90 dp).
				if( JavaUtils.isPhone )
				{
					bannerView.setAdSize( AdSize.BANNER );
				}
				else
				{
					bannerView.setAdSize( AdSize.LEADERBOARD );
				}
				
				AdListener listener = new BannerAdMobListener();
				bannerView.setAdListener(listener);
				AdRequest.Builder builder = new AdRequest.Builder();
				builder.addNetworkExtrasBundle(AdMobAdapter.class, AdMob.GetConsentBoundle());
				bannerView.loadAd( builder.build() );
			}
		} );
	}

	public static void ShowBanner()
	{
		// Checked again inside the runnable, because a destroy posted earlier may run before this
		// one.
		if( bannerView != null)
		{
			JavaUtils.AdsManagerLogInfo("BannerAdMob.java", "ShowBanner", "");		
			AdsManager.parentViewGroup.post( new Runnable()
			{
				public void run()
				{
					if( bannerView != null)
					{
						bannerView.setVisibility(View.VISIBLE);
						JavaUtils.ApplyCorrection(bannerView);
						// Event 1 is logged as ADS_VIEW. A banner shown before is moved, not added twice.
						JavaUtils.RemoveViewFromParent(bannerView);
						// Placed on the full-screen overlay layout from AdsManager, using the
						// params last set by SetBannerPositionAndAnchor.
						AdsManager.relativeLayout.addView(bannerView, JavaUtils.bannerLayoutParams);
						JavaUtils.AdsManagerLogInfo("BannerAdMob.java", "ShowBanner", "Notify Event ADS_VIEW");
						AdMob.NotifyEvent(AdType.BANNER, EventType.ADS_VIEW);
					}
					else
					{
						JavaUtils.AdsManagerLogError("BannerAdMob.java", "ShowBanner", "Banner view is null");
						JavaUtils.AdsManagerLogInfo("BannerAdMob.java", "ShowBanner", "Notify Event ADS_ERROR");
						AdMob.NotifyEvent(AdType.BANNER, EventType.ADS_ERROR, 0);
					}
				}
			} );
		}
	}

	/**
	 * The position is stored even when no banner exists, so a banner added later uses it.
	 */
	public static void ChangeBanner(final int pos_x, final int pos_y, final int anchor)
	{
		JavaUtils.AdsManagerLogInfo("BannerAdMob.java", "ChangeBanner", String.format("pos_x = (%d), pos_y = (%d), anchor = (%d)",pos_x,pos_y,anchor));
		JavaUtils.SetBannerPositionAndAnchor(pos_x, pos_y, anchor);

		if(bannerView != null){
			AdsManager.parentViewGroup.post( new Runnable()
			{
				public void run()
				{
					if( bannerView != null)
					{
						JavaUtils.ApplyCorrection(bannerView);
						// Replaces the params on a banner that is already attached, which moves it
						// without removing it.
						bannerView.setLayoutParams(JavaUtils.bannerLayoutParams);
					}
				}
			} );
		}
	}

	/**
	 * Hiding destroys the banner; it is not just made invisible.
	 */
	public static void HideBanner()
	{
		JavaUtils.AdsManagerLogInfo("BannerAdMob.java", "HideBanner", "");

		if(bannerView != null){
			AdsManager.parentViewGroup.post( new Runnable()
			{
				public void run()
				{
					DistroyBanner();

				}
			} );
			// Sent on the calling thread right away, so native code receives ADS_FINISHED before
			// the posted destroy has run.
			JavaUtils.AdsManagerLog("BannerAdMob.java ", " HideBanner ", "Notify Event ADS_FINISHED");
			AdMob.NotifyEvent(AdType.BANNER, EventType.ADS_FINISHED);
		}
	}

	/**
	 * Must run on the UI thread. Afterwards bannerView is null and off the layout, so Show and
	 * Change do nothing.
	 */
	public static void DistroyBanner()
	{
		if( bannerView != null)
		{
			bannerView.setVisibility(View.GONE);
			JavaUtils.RemoveViewFromParent(bannerView);
			bannerView.destroy();
			bannerView = null;
		}
	}
}
