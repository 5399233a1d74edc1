package com.solsatra.adsmanager;

import static com.solsatra.adsmanager.AdsHost.fan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.solsatra.android.ANMP.GloftMVHM.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The host's Audience Network calls and the events that come back through FanNotifyEvent. */
@RunWith(RobolectricTestRunner.class)
public class FanTest {

	@Before
	public void start() {
		AdsHost.start();
		// Every test configures FAN with true before its first call.
		FAN.Configure(true);
	}

	@Test
	public void bannerLoadsShowsTwiceAndHides() {
		FAN.LoadBanner("fan-banner");
		AdsHost.idle();
		FAN.ShowBanner(0, 0, 3);
		FAN.ShowBanner(0, 0, 3);
		AdsHost.idle();
		// A second show keeps a single child on the overlay, while each show reports 1.
		assertEquals(1, AdsManager.relativeLayout.getChildCount());
		AdView banner = BannerFAN.bannerView;
		assertSame(banner, AdsManager.relativeLayout.getChildAt(0));

		FAN.HideBanner();
		AdsHost.idle();
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(Arrays.asList(fan(0, 5, 0, ""), fan(0, 0, 0, ""), fan(0, 1, 0, ""), fan(0, 1, 0, ""), fan(0, 4, 0, "")),
				AdsHost.calls());
	}

	@Test
	public void interstitialLoadsAndShows() {
		FAN.LoadInterstitial("fan-interstitial");
		AdsHost.idle();
		FAN.ShowInterstitial();
		AdsHost.idle();
		assertEquals(Arrays.asList(fan(1, 5, 0, ""), fan(1, 0, 0, ""), fan(1, 1, 0, ""), fan(1, 4, 0, "")), AdsHost.calls());
		// The interstitial is released once it closes.
		assertNull(InterstitialFAN.interstitialAd);
	}

	@Test
	public void nativeAdShowsInItsLayoutOnTheOverlayAndLeavesItOnHide() {
		FAN.LoadNative("fan-native", "loc");
		AdsHost.idle();
		FAN.ShowNative(300, 200, 10, 20, "native_ad_fan", "");
		AdsHost.idle();
		assertEquals(Arrays.asList(fan(2, 5, 0, ""), fan(2, 0, 0, "loc"), fan(2, 1, 0, "loc")), AdsHost.calls());
		// FAN's native layout goes on the overlay, not on the game layout as AdMob's does.
		assertSame(AdsManager.relativeLayout, NativeFAN.nativeAdLayout.getParent());
		View adView = JavaUtils.nativeAdView;
		assertEquals("Test ad fan-native", ((TextView) adView.findViewById(R.id.native_ad_title)).getText().toString());
		assertTrue(((MediaView) adView.findViewById(R.id.native_ad_media)).getBackground() instanceof ColorDrawable);
		// The AdChoices view is the first child of the icon container.
		assertTrue(JavaUtils.nativeAdFavIcon.getChildAt(0) instanceof AdChoicesView);

		FAN.LoadNative("fan-native", "loc2"); // the shown ad finishes at its own location
		AdsHost.idle();
		FAN.ShowNative(300, 200, 10, 20, "native_ad_fan", "");
		FAN.ShowNative(300, 200, 10, 20, "native_ad_fan", ""); // a second show replaces the shown layout
		FAN.HideNative();
		AdsHost.idle();
		assertEquals(Arrays.asList(fan(2, 5, 0, ""), fan(2, 4, 0, "loc"), fan(2, 0, 0, "loc2"), fan(2, 1, 0, "loc2"),
				fan(2, 1, 0, "loc2"), fan(2, 4, 0, "loc2")), AdsHost.calls());
		// Hiding removes both shown layouts from the overlay.
		assertEquals(0, AdsManager.relativeLayout.getChildCount());

		FAN.ShowNative(300, 200, 10, 20, "loading", ""); // a layout without title, body and call to action
		AdsHost.idle();
		// The title stays null when the layout has no such view.
		assertNull(JavaUtils.nativeAdTitle);
	}

	@Test
	public void rewardedVideoLoadsShowsAndRewardsTheUser() {
		FAN.LoadIncentivized("fan-rewarded", "loc", "user-1");
		AdsHost.idle();
		FAN.ShowIncentivized("loc");
		AdsHost.idle();
		assertEquals(Arrays.asList(fan(3, 5, 0, ""), fan(3, 0, 0, "loc"), fan(3, 1, 0, "loc"), fan(3, 6, 0, "loc"),
				fan(3, 4, 0, "loc")), AdsHost.calls());
	}

	@Test
	public void rewardRules() {
		FAN.LoadIncentivized("fan-rewarded", "loc", "user-1");
		AdsHost.idle();
		FAN.LoadIncentivized("fan-rewarded", "loc", "user-1"); // still cached: loaded at once
		// The cached load reports 0 at once, before its 5.
		assertEquals(Arrays.asList(fan(3, 5, 0, ""), fan(3, 0, 0, "loc"), fan(3, 0, 0, "loc"), fan(3, 5, 0, "")),
				AdsHost.calls());

		FAN.LoadIncentivized("fan-rewarded", "anonymous", ""); // the reward server refuses
		AdsHost.idle();
		FAN.ShowIncentivized("anonymous");
		AdsHost.idle();
		// The refused reward arrives with result 1.
		assertTrue(AdsHost.calls().contains(fan(3, 6, 1, "anonymous")));

		FAN.ShowIncentivized("never-loaded");
		// Showing a location that never loaded fails at once, with an empty location.
		assertEquals(Arrays.asList(fan(3, 2, 0, "")), AdsHost.calls());
	}

	@Test
	public void failuresCarryTheirCodes() {
		FAN.LoadNative("", "loc");
		AdsHost.idle();
		// An empty placement id gives ReportInternalError[2, 1001], then event 2 with code 0.
		assertEquals(Arrays.asList(fan(2, 5, 0, ""), "FAN.ReportInternalError[2, 1001]", fan(2, 2, 0, "loc")),
				AdsHost.calls());

		FAN.LoadIncentivized("", "loc", "user-1");
		AdsHost.idle();
		FAN.ShowIncentivized("loc");
		AdsHost.idle();
		// A failed rewarded load reports 8. Showing it then gives ReportInternalError 11111 and
		// event 2 with code 1001.
		assertEquals(Arrays.asList(fan(3, 5, 0, ""), "FAN.ReportInternalError[3, 1001]", fan(3, 8, 0, "loc"),
				"FAN.ReportInternalError[3, 11111]",
				fan(3, 2, 1001, "loc")), AdsHost.calls());
	}
}
