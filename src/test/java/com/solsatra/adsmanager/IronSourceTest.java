package com.solsatra.adsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.ironsource.mediationsdk.IronSource;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The host's IronSource calls and the events that come back through IronSourceNotifyEvent. */
@RunWith(RobolectricTestRunner.class)
public class IronSourceTest {

	/**
	 * Each test gets a fresh host and a configured SDK, and the work that Configure posted runs
	 * before any calls are read.
	 */
	@Before
	public void start() {
		AdsHost.start();
		IronSourceAds.Configure("app-key", "user-1", true);
		AdsHost.idle();
	}

	@Test
	public void bannerShowsOnlyWhenAskedAtItsPositionMovesAndHides() {
		// Loading attaches the outer layout to AdsManager's layout and nests the banner inside,
		// but the outer layout stays hidden until ShowBanner.
		IronSourceAds.LoadBanner("banner", "loc");
		AdsHost.idle();
		RelativeLayout outer = BannerIronSource.mBannerOuterLayout;
		assertSame(AdsManager.relativeLayout, outer.getParent());
		assertSame(BannerIronSource.mBannerInnerLayout, BannerIronSource.mIronSourceBannerLayout.getParent());
		assertEquals(View.GONE, outer.getVisibility());

		IronSourceAds.ShowBanner("banner", "loc", 10, 20, 0); // x, y and anchor by position
		AdsHost.idle();
		assertEquals(View.VISIBLE, outer.getVisibility());
		// Position 0 anchors to the parent's top, and x and y become the left and top margins.
		assertPlacement(10, 20, 0, 0, RelativeLayout.ALIGN_PARENT_TOP);

		// Negative offsets become right and bottom margins: -10 and -20 at position 5 give right
		// 10 and bottom 20, anchored to the bottom.
		IronSourceAds.ChangeBanner(-10, -20, 5);
		AdsHost.idle();
		assertPlacement(0, 0, 10, 20, RelativeLayout.ALIGN_PARENT_BOTTOM);

		// Hiding drops the IronSource banner layout but keeps the outer layout, which the next
		// load reuses.
		IronSourceAds.HideBanner();
		AdsHost.idle();
		assertEquals(View.GONE, outer.getVisibility());
		assertNull(BannerIronSource.mIronSourceBannerLayout);
		// Banner events carry empty locations, and only the hide event carries " " as callerID.
		assertEquals(Arrays.asList(is(0, "", 0, 0, "", ""), is(0, "", 1, 0, "", ""), is(0, "", 4, 0, " ", "")), AdsHost.calls());

		IronSourceAds.LoadBanner("banner", "loc"); // the next banner waits for its show again
		AdsHost.idle();
		assertEquals(View.GONE, outer.getVisibility());
	}

	@Test
	public void interstitialAndRewardedVideoShowAndTheRewardCarriesTheDynamicUserId() {
		IronSourceAds.LoadInterstitial("inter", "loc");
		AdsHost.idle();
		IronSourceAds.ShowInterstitial("inter", "loc");
		AdsHost.idle();
		assertEquals(Arrays.asList(is(1, "inter", 0, 0, " ", "loc"), is(1, "inter", 1, 0, " ", "loc"),
				is(1, "inter", 4, 0, " ", "loc")), AdsHost.calls());

		// The rewarded video is available right after configuration, with no load.
		assertTrue(IronSourceAds.CheckIncentivizedAdAvailable("rv"));
		IronSourceAds.ShowIncentivized("rv", "loc", "extra");
		AdsHost.idle();
		assertEquals(Arrays.asList(is(3, "rv", 1, 0, " ", "loc"), is(3, "rv", 4, 0, " ", "loc"), is(3, "rv", 6, 0, "", "loc")),
				AdsHost.calls());
		// The rewarded user id is the user id, the location and the extra, joined with "|".
		assertEquals("user-1|loc|extra", IronSource.rewardedUser());
	}

	@Test
	public void withoutAnAppKeyNothingLoadsAndShowsFail() {
		IronSourceAds.Configure("", "user-1", true);
		AdsHost.idle();
		assertFalse(IronSourceAds.CheckIncentivizedAdAvailable("rv"));
		IronSourceAds.ShowIncentivized("rv2", "loc2", "extra");
		IronSourceAds.LoadInterstitial("inter", "loc");
		AdsHost.idle();
		List<String> calls = AdsHost.calls();
		assertEquals("IronSource.ReportInternalError[3, 11111]", calls.get(0));
		assertEquals(is(3, "rv2", 2, 0, "", "loc2"), calls.get(1)); // the failed show reports its own locations
		// The failed load carries error code 1 and is followed by its own internal error.
		assertEquals(Arrays.asList(is(1, "inter", 2, 1, "", "loc"), "IronSource.ReportInternalError[1, 1]"),
				calls.subList(2, calls.size()));
	}

	/**
	 * timeToLoad is always 0 in the expected events.
	 */
	private static String is(int adsType, String sdkLocation, int status, int errorCode, String callerID, String adsLocation) {
		return AdsHost.call("IronSourceNotifyEvent", adsType, sdkLocation, status, errorCode, 0, callerID, adsLocation);
	}

	/**
	 * verb is a RelativeLayout rule index, and that rule must be set to TRUE.
	 */
	private static void assertPlacement(int left, int top, int right, int bottom, int verb) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) BannerIronSource.mBannerInnerLayout.getLayoutParams();
		assertEquals(Arrays.asList(left, top, right, bottom),
				Arrays.asList(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin));
		assertEquals(JavaUtils.banner_width, params.width);
		assertEquals(RelativeLayout.TRUE, params.getRules()[verb]);
	}
}
