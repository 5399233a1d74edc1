package com.solsatra.adsmanager;

import static com.solsatra.adsmanager.AdsHost.admob;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The host's AdMob calls and the events that come back through AdMobNotifyEvent. */
@RunWith(RobolectricTestRunner.class)
public class AdMobTest {

	@Before
	public void start() {
		AdsHost.start();
	}

	@Test
	public void bannerLoadsShowsTwiceAndHides() {
		AdMob.Configure(false);
		AdMob.LoadBanner("banner-unit");
		AdsHost.idle();
		// Banner is ad type 0. Loading reports 5, then 0 once the looper runs.
		assertEquals(Arrays.asList(admob(0, 5, 0, ""), admob(0, 0, 0, "")), AdsHost.calls());

		AdMob.ShowBanner(0, 0, 3);
		// A second show adds no second view, but each show still reports 1.
		AdMob.ShowBanner(0, 0, 3);
		AdsHost.idle();
		assertEquals(1, AdsManager.relativeLayout.getChildCount());
		assertSame(BannerAdMob.bannerView, AdsManager.relativeLayout.getChildAt(0));
		assertEquals(Arrays.asList(admob(0, 1, 0, ""), admob(0, 1, 0, "")), AdsHost.calls());

		AdView banner = BannerAdMob.bannerView;
		AdMob.HideBanner();
		// HideBanner reports 4 at once. The view turns GONE and bannerView becomes null only after
		// the looper runs.
		assertEquals(Arrays.asList(admob(0, 4, 0, "")), AdsHost.calls());
		AdsHost.idle();
		assertEquals(View.GONE, banner.getVisibility());
		assertNull(BannerAdMob.bannerView);
	}

	@Test
	public void consentDecidesWhetherAdsArePersonalized() {
		AdMob.Configure(false);
		// Without consent the bundle holds npa "1". With consent it is empty.
		assertEquals("1", AdMob.GetConsentBoundle().getString("npa"));
		AdMob.Configure(true);
		assertTrue(AdMob.GetConsentBoundle().isEmpty());
	}

	@Test
	public void interstitialLoadsAndShows() {
		AdMob.LoadInterstitial("interstitial-unit");
		AdsHost.idle();
		AdMob.ShowInterstitial();
		AdsHost.idle();
		assertEquals(Arrays.asList(admob(1, 5, 0, ""), admob(1, 0, 0, ""), admob(1, 1, 0, ""), admob(1, 4, 0, "")),
				AdsHost.calls());
	}

	@Test
	public void nativeAdShowsInItsLayoutAndAReloadWhileShownKeepsTheNextHide() {
		AdMob.Configure(true);
		AdMob.LoadNative("native-unit", "loc");
		AdsHost.idle();
		AdMob.ShowNative(300, 200, 10, 20, "native_ad_admob");
		AdsHost.idle();
		// The location comes from LoadNative, and the first event still carries "".
		assertEquals(Arrays.asList(admob(2, 5, 0, ""), admob(2, 0, 0, "loc"), admob(2, 1, 0, "loc")), AdsHost.calls());
		assertSame(AdsManager.parentViewGroup, NativeAdMob.nativeAdLayout.getParent());
		NativeContentAdView adView = (NativeContentAdView) NativeAdMob.nativeAdLayout.getChildAt(1);
		assertEquals("Ad", ((TextView) adView.findViewById(com.solsatra.android.ANMP.GloftMVHM.R.id.native_ad_title)).getText().toString());
		// The close button is placed inside the native layout, so it goes away with it.
		assertSame(NativeAdMob.nativeAdLayout, JavaUtils.closeAdButton.getParent());

		AdMob.LoadNative("native-unit", "loc2"); // the shown ad finishes at its own location
		AdsHost.idle();
		// A new load first hides the shown ad under its old location, then loads under the new
		// one.
		assertEquals(Arrays.asList(admob(2, 5, 0, ""), admob(2, 4, 0, "loc"), admob(2, 0, 0, "loc2")), AdsHost.calls());
		assertNull(NativeAdMob.nativeAdLayout);

		AdMob.ShowNative(300, 200, 10, 20, "native_ad_admob");
		AdsHost.idle();
		android.view.View first = NativeAdMob.nativeAdLayout;
		AdMob.ShowNative(300, 200, 10, 20, "native_ad_admob"); // replaces the shown layout
		AdsHost.idle();
		android.view.View shown = NativeAdMob.nativeAdLayout;
		JavaUtils.closeAdButton.performClick(); // the close button hides the ad
		AdsHost.idle();
		// Both shows report 1. The close button reports 4 and leaves neither layout attached.
		assertEquals(Arrays.asList(admob(2, 1, 0, "loc2"), admob(2, 1, 0, "loc2"), admob(2, 4, 0, "loc2")), AdsHost.calls());
		assertNull(NativeAdMob.nativeAdLayout);
		assertNull(first.getParent());
		assertNull(shown.getParent());
	}

	@Test
	public void failuresCarryTheirCodes() {
		AdMob.LoadBanner("");
		AdsHost.idle();
		// An empty unit id gives ReportInternalError, then failure code 1, and no banner view.
		assertEquals(Arrays.asList(admob(0, 5, 0, ""), "AdMob.ReportInternalError[0, 1]", admob(0, 2, 1, "")),
				AdsHost.calls());
		assertNull(BannerAdMob.bannerView);

		AdMob.LoadNative("native-unit", "loc");
		// Hiding before the load completes reports failure code 100.
		AdMob.HideNative();
		AdsHost.idle();
		assertEquals(Arrays.asList(admob(2, 5, 0, ""), admob(2, 2, 100, "loc")), AdsHost.calls());

		AdMob.LoadNative("native-unit", "loc");
		AdsHost.idle();
		int children = AdsManager.parentViewGroup.getChildCount();
		AdMob.ShowNative(300, 200, 10, 20, "no_such_layout");
		AdsHost.idle();
		// An unknown layout name fails with code 101 and adds nothing to the parent.
		assertEquals(Arrays.asList(admob(2, 5, 0, ""), admob(2, 0, 0, "loc"), admob(2, 2, 101, "loc")), AdsHost.calls());
		assertEquals(children, AdsManager.parentViewGroup.getChildCount());
	}
}
