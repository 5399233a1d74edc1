package com.solsatra.adsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The host's AdColony calls and the events that come back through AdColonyNotifyEvent. */
@RunWith(RobolectricTestRunner.class)
public class AdColonyTest {

	@Before
	public void start() {
		AdsHost.start();
	}

	@Test
	public void rewardedZoneLoadsShowsAndRewardsTheUser() {
		// Zones are separated by spaces. The user id is the one the reward goes to.
		AdColony.Configure("app", "zone1 zone2", "user-1", true, 30);
		AdsHost.idle();
		AdColony ad = new AdColony("zone2", "loc");
		// True because zone2 is among the configured zones. Without an app id the same check is
		// false.
		assertTrue(ad.IsZoneOk());
		ad.LoadIncentivized();
		AdsHost.idle();
		ad.ShowIncentivized();
		AdsHost.idle();
		// Every event carries ad type 3, the zone and the location. The reward (6) comes before
		// event 4.
		assertEquals(Arrays.asList(ac(5, 0, "zone2", "loc"), ac(0, 0, "zone2", "loc"), ac(1, 0, "zone2", "loc"),
				ac(6, 0, "zone2", "loc"), ac(4, 0, "zone2", "loc")), AdsHost.calls());
		assertEquals("user-1", com.adcolony.sdk.AdColony.rewardedUser());
	}

	@Test
	public void hiddenAdClosesWithoutARewardAndTheNextLoadRequestsAnother() {
		AdColony.Configure("app", "zone1", "user-1", true, 30);
		AdsHost.idle();
		AdColony ad = new AdColony("zone1", "loc");
		ad.LoadIncentivized();
		AdsHost.idle();
		ad.ShowIncentivized();
		ad.HideAd();
		AdsHost.idle();
		ad.ShowIncentivized(); // used up
		ad.LoadIncentivized();
		AdsHost.idle();
		// After HideAd there is no reward. The used-up show reports 2, and the next load starts
		// again with 5 and 0.
		assertEquals(Arrays.asList(ac(5, 0, "zone1", "loc"), ac(0, 0, "zone1", "loc"), ac(1, 0, "zone1", "loc"),
				ac(4, 0, "zone1", "loc"), ac(2, 0, "zone1", "loc"), ac(5, 0, "zone1", "loc"), ac(0, 0, "zone1", "loc")),
				AdsHost.calls());
	}

	@Test
	public void unknownZonesFailToLoadAndAnAnonymousUserGetsNoReward() {
		AdColony.Configure("", "zone1", "user-1", true, 30); // no app id: nothing configured
		AdsHost.idle();
		AdColony ad = new AdColony("zone1", "loc");
		assertFalse(ad.IsZoneOk());
		ad.LoadIncentivized();
		// With nothing configured, the load fails at once with 8, without running the looper.
		assertEquals(Arrays.asList(ac(5, 0, "zone1", "loc"), ac(8, 0, "zone1", "loc")), AdsHost.calls());

		AdColony.Configure("app", "zone1", "", true, 30);
		AdsHost.idle();
		// A zone missing from the list fails just like an unconfigured one.
		new AdColony("zone9", "other").LoadIncentivized();
		ad.LoadIncentivized();
		AdsHost.idle();
		ad.ShowIncentivized();
		AdsHost.idle();
		// With an empty user id, the reward event carries result 1 instead of 0.
		assertEquals(Arrays.asList(ac(5, 0, "zone9", "other"), ac(8, 0, "zone9", "other"), ac(5, 0, "zone1", "loc"),
				ac(0, 0, "zone1", "loc"), ac(1, 0, "zone1", "loc"), ac(6, 1, "zone1", "loc"), ac(4, 0, "zone1", "loc")),
				AdsHost.calls());
	}

	/** An event as AdColony sends it: the reward's result goes where the others have an empty string. */
	private static String ac(int event, int result, String zone, String adsLocation) {
		return event == 6 ? AdsHost.call("AdColonyNotifyEvent", 3, zone, 6, result, 0, "", adsLocation)
				: AdsHost.call("AdColonyNotifyEvent", 3, zone, event, 0, 0, "", adsLocation);
	}
}
