package com.solsatra.adsmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solsatra.android.MainActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AdsManagerPlugin, started by the dispatcher, and the placement rules of JavaUtils. */
@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

	@Before
	public void start() {
		AdsHost.start();
	}

	@Test
	public void startPutsAFullSizeOverlayOnTheGameLayout() {
		ViewGroup content = MainActivity.instance.findViewById(android.R.id.content);
		ViewGroup root = (ViewGroup) content.getChildAt(0);
		RelativeLayout overlay = AdsManager.relativeLayout;

		assertSame(MainActivity.instance, AdsManager.mainActivity);
		assertSame(root, AdsManager.parentViewGroup);
		assertSame(root, overlay.getParent());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().height);
		float density = MainActivity.instance.getResources().getDisplayMetrics().density;
		// 320 by 50 dp in pixels, truncated; a density of 1.5 gives 480 by 75.
		assertEquals((int) (320 * density), JavaUtils.bannerLayoutParams.width);
		assertEquals((int) (50 * density), JavaUtils.bannerLayoutParams.height);
	}

	@Test
	public void anchorPicksTheBannerRulesAndNegativePositionsBecomeMarginsOnTheOtherSide() {
		AdMob.LoadBanner("banner-unit");
		AdsHost.idle();
		AdMob.ShowBanner(10, 20, 0);
		AdsHost.idle();
		// Anchor 0 sets top and left rules, with x and y as the left and top margins.
		assertPlacement(new int[] { 10, 20, 0, 0 }, RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT);

		// Negative coordinates become positive right and bottom margins.
		AdMob.ChangeBanner(-10, -20, 5);
		AdsHost.idle();
		assertPlacement(new int[] { 0, 0, 10, 20 }, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_BOTTOM);

		AdMob.ChangeBanner(0, 0, 42); // unknown anchor: bottom center
		AdsHost.idle();
		// Bottom center, with no margins left over from the previous placement.
		assertPlacement(new int[] { 0, 0, 0, 0 }, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM);
	}

	@Test
	public void nativeAdStaysOnScreen() {
		AdMob.LoadNative("native-unit", "loc");
		AdsHost.idle();
		// An x past the screen is clamped to displayWidthPx - 300, so the whole ad stays visible.
		// A y of 5 is kept.
		AdMob.ShowNative(300, 200, 100000, 5, "native_ad_admob");
		AdsHost.idle();

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) NativeAdMob.nativeAdLayout.getLayoutParams();
		assertEquals(JavaUtils.displayWidthPx - 300, params.leftMargin);
		assertEquals(5, params.topMargin);
		assertEquals(300, params.width);
		assertEquals(200, params.height);

		AdMob.ChangeNative(7, 100000); // moved: the same size, the new position kept on screen
		AdsHost.idle();
		params = (RelativeLayout.LayoutParams) NativeAdMob.nativeAdLayout.getLayoutParams();
		assertEquals(7, params.leftMargin);
		// The y is clamped the same way, to displayHeightPx - 200.
		assertEquals(JavaUtils.displayHeightPx - 200, params.topMargin);
		assertEquals(300, params.width);
	}

	private static void assertPlacement(int[] margins, int... verbs) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) BannerAdMob.bannerView.getLayoutParams();
		assertArrayEquals(margins, new int[] { params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin });
		int[] rules = params.getRules();
		// Counts every set rule, so a rule left over from an earlier anchor makes the assertion
		// fail.
		int set = 0;
		for (int rule : rules)
			if (rule != 0)
				set++;
		assertEquals(verbs.length, set);
		for (int verb : verbs)
			assertEquals(RelativeLayout.TRUE, rules[verb]);
	}

	@Test
	public void pausingTheGameHoldsIronSourceAndVungleAdsUntilItResumes() {
		IronSourceAds.Configure("app-key", "user-1", true);
		VungleAds.Configure("app", "inter", "user-1", false);
		AdsHost.idle();
		AdsHost.calls();

		// Loads made while paused report nothing until the activity resumes.
		AdsHost.app.pause();
		IronSourceAds.LoadInterstitial("inter", "loc");
		VungleAds.LoadInterstitial("inter", "loc");
		AdsHost.idle();
		assertFalse(AdsHost.calls().toString().contains("NotifyEvent"));

		AdsHost.app.resume();
		AdsHost.idle();
		List<String> calls = AdsHost.calls();
		// IronSource's event has " " in the field where Vungle's has "".
		assertTrue(calls.contains(AdsHost.call("IronSourceNotifyEvent", 1, "inter", 0, 0, 0, " ", "loc")));
		assertTrue(calls.contains(AdsHost.call("VungleNotifyEvent", 1, "inter", 0, 0, 0, "", "loc")));
	}
}
