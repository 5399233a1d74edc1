package com.solsatra.adsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unity3d.ads.UnityAds;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The host's Unity Ads calls and the events that come back through UnityAdsNotifyEvent. */
@RunWith(RobolectricTestRunner.class)
public class UnityAdsTest {

	@Before
	public void start() {
		// Configuration is left to each test, which chooses its own game id.
		AdsHost.start();
	}

	@Test
	public void rewardedAndInterstitialAdsShowToTheEndAndTheRewardCarriesTheServerId() {
		UnityAdsManager.Configure("game", "user-1", false, true, true);
		AdsHost.idle();
		assertTrue(UnityAdsManager.CheckAdAvailable("rewardedVideo", 0));
		UnityAdsManager.ShowIncentivized("rewardedVideo", "loc", "extra");
		AdsHost.idle();
		// A rewarded show reports 5, 0, 1, 6 and 4, while the interstitial below has no 6.
		assertEquals(Arrays.asList(ua(3, 5, 0, "loc"), ua(3, 0, 0, "loc"), ua(3, 1, 0, "loc"), ua(3, 6, 0, "loc"),
				ua(3, 4, 0, "loc")), AdsHost.calls());
		// The server id is the user id, the location and the extra, joined with "|".
		assertEquals("user-1|loc|extra", UnityAds.rewardedUser());

		UnityAdsManager.ShowInterstitial("video", "loc2");
		AdsHost.idle();
		assertEquals(Arrays.asList(ua(1, 5, 0, "loc2"), ua(1, 0, 0, "loc2"), ua(1, 1, 0, "loc2"), ua(1, 4, 0, "loc2")),
				AdsHost.calls());
	}

	@Test
	public void adsThatAreNotReadyFailAndOnlyTheRewardedOneReportsIt() {
		UnityAdsManager.Configure("", "user-1", false, true, true); // no game id: the SDK does not start
		AdsHost.idle();
		assertFalse(UnityAdsManager.CheckAdAvailable("rewardedVideo", 0));
		UnityAdsManager.ShowIncentivized("rewardedVideo", "loc", "extra");
		UnityAdsManager.ShowInterstitial("video", "loc2");
		AdsHost.idle();
		// Only the rewarded show reports an internal error, and it falls between its 5 and its
		// failure 2.
		assertEquals(Arrays.asList(ua(3, 5, 0, "loc"), "UnityAds.ReportInternalError[3, 11111]", ua(3, 2, 0, "loc"),
				ua(1, 5, 0, "loc2"), ua(1, 2, 0, "loc2")), AdsHost.calls());
	}

	private static String ua(int type, int event, int extra, String adsLocation) {
		// extra1 is always 0 and sdkLocation always empty in the expected events.
		return AdsHost.call("UnityAdsNotifyEvent", type, event, extra, 0, "", adsLocation);
	}
}
