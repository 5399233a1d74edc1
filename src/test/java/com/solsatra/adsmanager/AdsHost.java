package com.solsatra.adsmanager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solsatra.android.App;
import com.solsatra.android.PackageUtils.ShadowJNIBridge;
import com.solsatra.android.XamarinMainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.android.controller.ActivityController;

/** Starts the app with the ads plugin as the host finds it, and reads what reached the host. */
final class AdsHost {
	/** The app that the last start started. */
	static ActivityController<XamarinMainActivity> app;

	private AdsHost() {
	}

	/** A fresh start: no ad left from an earlier test, the overlay made, no call recorded. */
	static void start() {
		// These statics outlive one test, so each is cleared before the app starts again.
		BannerAdMob.bannerView = null;
		BannerFAN.bannerView = null;
		NativeAdMob.nativeAdLayout = null;
		NativeAdMob.nativeContentAd = null;
		NativeFAN.nativeAdLayout = null;
		NativeFAN.nativeAd = null;
		BannerIronSource.mBannerOuterLayout = null;
		BannerIronSource.mBannerInnerLayout = null;
		BannerIronSource.mIronSourceBannerLayout = null;
		VungleAds.s_vunglePub = null;
		VungleAds.s_vungle = null;
		// Placement is static too. It is reset before the start, where the banner layout is made.
		JavaUtils.SetBannerPositionAndAnchor(0, 0, 3);
		app = App.start();
		// Runs the startup work first, so the clear below also drops the host calls it made.
		idle();
		ShadowJNIBridge.calls.clear();
	}

	/** Runs what was posted to the main looper, as the UI thread would. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The host calls so far, then forgets them. */
	static List<String> calls() {
		// Copied before clearing, so the caller's list does not change with later calls.
		List<String> calls = new ArrayList<>(ShadowJNIBridge.calls);
		ShadowJNIBridge.calls.clear();
		return calls;
	}

	static String admob(int adType, int event, int code, String info) {
		return "AdMobNotifyEvent[" + adType + ", " + event + ", " + code + ", " + info + "]";
	}

	static String fan(int adType, int event, int code, String location) {
		return "FanNotifyEvent[" + adType + ", " + event + ", " + code + ", " + location + "]";
	}

	/** A call that reached the host, as the host's call list shows it. */
	static String call(String name, Object... args) {
		// Matches the toString of Arrays.asList, e.g. "name[a, b]", the form the shadow records.
		return name + Arrays.asList(args);
	}
}
