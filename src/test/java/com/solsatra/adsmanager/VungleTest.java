package com.solsatra.adsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.vungle.publisher.VunglePub;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The host's Vungle calls and the events that come back through VungleNotifyEvent. */
@RunWith(RobolectricTestRunner.class)
public class VungleTest {

	@Before
	public void start() {
		AdsHost.start();
	}

	@Test
	public void configuredPlacementsLoadAndShowAndTheRewardCarriesTheUserId() {
		// The placements come as one space-separated string.
		VungleAds.Configure("app", "inter rewarded", "user-1", false);
		AdsHost.idle();
		VungleAds.LoadInterstitial("inter", "loc");
		AdsHost.idle();
		VungleAds.ShowInterstitial("inter", "loc");
		AdsHost.idle();
		// The first event, ad type 3 with event 102, comes from Configure and names no placement.
		assertEquals(Arrays.asList(vg(3, "", 102, 0, " ", ""), vg(1, "inter", 0, 0, "", "loc"), vg(1, "inter", 5, 0, " ", "loc"),
				vg(1, "inter", 1, 0, " ", "loc"), vg(1, "inter", 4, 0, " ", "loc")), AdsHost.calls());

		VungleAds.LoadIncentivized("rewarded", "loc2");
		AdsHost.idle();
		VungleAds.LoadIncentivized("rewarded", "loc2"); // already loaded
		VungleAds.ShowIncentivized("rewarded", "loc2", "uuid");
		AdsHost.idle();
		// The second load reports event 0 again, with the same location.
		assertEquals(Arrays.asList(vg(3, "rewarded", 0, 0, "", "loc2"), vg(3, "rewarded", 0, 0, "", "loc2"),
				vg(3, "rewarded", 5, 0, " ", "loc2"), vg(3, "rewarded", 1, 0, " ", "loc2"), vg(3, "rewarded", 6, 0, "", "loc2"),
				vg(3, "rewarded", 4, 0, " ", "loc2")), AdsHost.calls());
		// The rewarded user is the user id, the location and the show's uuid, joined with "|".
		assertEquals("user-1|loc2|uuid", VunglePub.getInstance().rewardedUser());
	}

	@Test
	public void unknownPlacementsFailToLoadAndAdsThatAreNotLoadedFailToShow() {
		VungleAds.Configure("app", "inter", "user-1", false);
		AdsHost.idle();
		// The calls are read here and thrown away, so the list checked below starts with the load.
		AdsHost.calls();
		VungleAds.LoadIncentivized("unknown", "loc");
		AdsHost.idle();
		// "unknown" is not among the configured placements, so its load reports 8 and it is not
		// available.
		assertFalse(VungleAds.CheckAdAvailable("unknown"));
		// "inter" was never loaded, so the show fails at once with 5 then 2, before any idle.
		VungleAds.ShowIncentivized("inter", "loc2", "uuid");
		assertEquals(Arrays.asList(vg(3, "unknown", 8, 0, "", "loc"), vg(3, "inter", 5, 0, " ", "loc2"),
				vg(3, "inter", 2, 0, " ", "loc2")), AdsHost.calls());
	}

	private static String vg(int adType, String sdkLocation, int event, int value1, String value3, String adsLocation) {
		// value2 is always 0 in the expected events.
		return AdsHost.call("VungleNotifyEvent", adType, sdkLocation, event, value1, 0, value3, adsLocation);
	}
}
