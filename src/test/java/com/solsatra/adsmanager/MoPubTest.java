package com.solsatra.adsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoManager;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The host's MoPub calls and the events that come back through MoPubNotifyEvent. */
@RunWith(RobolectricTestRunner.class)
public class MoPubTest {

	@Before
	public void start() {
		AdsHost.start();
		MoPubAdaptor.Configure("user-1", true, false);
		AdsHost.idle();
	}

	@Test
	public void rewardedVideoLoadsShowsAndCarriesTheCustomerId() {
		MoPubAdaptor.LoadIncentivized("loc", "unit");
		AdsHost.idle();
		assertTrue(MoPubAdaptor.CheckIncentivizedAdAvailable("unit"));
		MoPubAdaptor.ShowIncentivized("loc", "unit");
		AdsHost.idle();
		// A load reports 5 then 0, and a show reports 1 then 4, all with the location of the call.
		assertEquals(Arrays.asList(mp(5, 0, "loc"), mp(0, 0, "loc"), mp(1, 0, "loc"), mp(4, 0, "loc")), AdsHost.calls());
		// The customer id is the user id and the location, joined with "|".
		assertEquals("user-1|loc", MoPubRewardedVideoManager.rewardedCustomer());
		// A video that has been shown is no longer available.
		assertFalse(MoPubAdaptor.CheckIncentivizedAdAvailable("unit"));
	}

	@Test
	public void aLoadedVideoIsLoadedAtOnceAndCallbacksKeepTheFirstLocation() {
		MoPubAdaptor.LoadIncentivized("loc", "unit");
		AdsHost.idle();
		// The unit is already loaded, so this load reports 5 and 0 at once, yet the show's
		// callbacks still carry "loc" from the first load.
		MoPubAdaptor.LoadIncentivized("loc2", "unit");
		MoPubAdaptor.ShowIncentivized("loc2", "unit");
		AdsHost.idle();
		assertEquals(Arrays.asList(mp(5, 0, "loc"), mp(0, 0, "loc"), mp(5, 0, "loc2"), mp(0, 0, "loc2"), mp(1, 0, "loc"),
				mp(4, 0, "loc")), AdsHost.calls());
	}

	@Test
	public void failuresCarryTheirCodes() {
		// An empty unit id fails the load with event 8.
		MoPubAdaptor.LoadIncentivized("loc", "");
		AdsHost.idle();
		// A show of a unit that never loaded fails at once, before any idle, and carries the
		// ordinal of VIDEO_NOT_AVAILABLE.
		MoPubAdaptor.ShowIncentivized("loc", "unit");
		assertEquals(Arrays.asList(mp(5, 0, "loc"), mp(8, 0, "loc"), mp(2, MoPubErrorCode.VIDEO_NOT_AVAILABLE.ordinal(), "loc")),
				AdsHost.calls());
	}

	/**
	 * The ad type is always 3 and the data always empty.
	 */
	private static String mp(int event, int errorCode, String adsLocation) {
		return AdsHost.call("MoPubNotifyEvent", 3, event, errorCode, adsLocation, "");
	}
}
