package com.solsatra.glads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.aldevio.avid.library.solsatra.AvidManager;
import com.solsatra.android.App;
import com.solsatra.android.GLUtils.Device;
import com.solsatra.android.XamarinMainActivity;
import com.solsatra.ingamebrowser.InGameBrowser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

/** The web-view ads as the host drives them: GLLegacyPlugin started by the dispatcher, then the host's calls. */
@RunWith(RobolectricTestRunner.class)
public class GladsTest {
	/**
	 * A static list shared by every ad object, cleared before each test and again in createAd().
	 */
	private final List<String> calls = ShadowAndroidWebView.calls;
	private XamarinMainActivity game;
	private ViewGroup layout;
	private AndroidWebView ad;
	private WebView web;

	@Before
	public void startGame() {
		// a fresh process: OMID not yet activated, no orientation saved
		OmSDK.analyticsStarted = false;
		Utils.savedOrientation = -1;
		// True lets links through: shouldOverrideUrlLoading returns false and the web view loads
		// them itself.
		ShadowAndroidWebView.openUrls = true;
		calls.clear();
		game = App.start().get();
		// The first child of the content view is the layout that ads are added to (asserted as
		// GetParentView()).
		layout = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Makes a call as the host does, from a thread of its own, while the main looper runs. */
	private static void onHostThread(Runnable call) {
		// The call runs on a thread of its own while the main looper is idled every 10 ms, so a
		// call that waits on work posted to the main thread cannot hang.
		Thread host = new Thread(call);
		host.start();
		try {
			while (host.isAlive()) {
				shadowOf(Looper.getMainLooper()).idle();
				host.join(10);
			}
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		// One more idle runs whatever the call posted just before it ended.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The host creates an ad web view for its native object 7. */
	private void createAd() {
		// Drops the start's NativeOnSDKActivated entry, so later checks list only this ad's calls.
		calls.clear();
		// 7 comes back as the first argument of every call reported to the host for this ad.
		onHostThread(() -> ad = new AndroidWebView(7));
		web = ad.GetWebView();
	}

	private String lastUrl() {
		return shadowOf(web).getLastLoadedUrl();
	}

	/** A page's file input: the chooser's item is picked and the activity that it starts answers. */
	private List<Uri[]> chooseFile(int item, Intent answer) {
		List<Uri[]> chosen = new ArrayList<>();
		// true means the chooser was shown; the page's answer then arrives through chosen::add.
		assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, chosen::add, null));
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		// In these tests item 0 takes a photo and item 1 picks existing content.
		shadowOf(chooser).clickOnItem(item);
		Intent started = shadowOf(game).getNextStartedActivityForResult().intent;
		// The result goes to the game's activity, which forwards it to the page's chooser.
		shadowOf(game).receiveResult(started, Activity.RESULT_OK, answer);
		return chosen;
	}

	@Test
	public void pluginStartHandsTheGameToGladsAndItsResultsToTheFileChooser() {
		assertSame(game, Utils.GetActivity());
		assertSame(layout, Utils.GetParentView());
		assertEquals(AudioManager.STREAM_MUSIC, game.getVolumeControlStream());
		assertEquals("[NativeOnSDKActivated[true]]", calls.toString());
		assertNotNull(OmSDK.s_partner);

		createAd();
		List<Uri[]> chosen = chooseFile(1, new Intent().setData(Uri.parse("content://media/external/images/1")));
		assertEquals("content://media/external/images/1", chosen.get(0)[0].toString());
	}

	@Test
	public void aPhotoTakenForAPageIsSavedInDcim() {
		ShadowBuild.setModel("Nexus 5");
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		dcim.mkdirs();
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "com.example.camera";
		camera.activityInfo.name = "com.example.camera.Capture";
		shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		createAd();

		// The "data" extra holds the captured bitmap, as a capture with no output URI returns it;
		// it is saved into DCIM as a file named GL*.
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
		File saved = new File(chooseFile(0, photo).get(0)[0].getPath());
		assertEquals(dcim, saved.getParentFile());
		assertTrue(saved.getName().startsWith("GL") && saved.length() > 0);
	}

	@Test
	public void theAdWebViewLoadsShowsAndTellsTheHostWhatItsPagesDo() throws Exception {
		createAd();
		assertSame(layout, web.getParent());
		// A new ad web view is added to the layout but stays hidden until SetVisible(true).
		assertEquals(View.GONE, web.getVisibility());
		assertSame(ad, shadowOf(web).getJavascriptInterface("GLAdsV2"));

		onHostThread(() -> ad.LoadURL("http://127.0.0.1/ad.html"));
		assertEquals("http://127.0.0.1/ad.html", lastUrl());
		File page = new File(game.getFilesDir(), "ad.html");
		Files.write(page.toPath(), "<a href='http://127.0.0.1/open.html'>ad</a>".getBytes("UTF-8"));
		ad.LoadHTMLFile(page.getPath());
		assertEquals("file://" + page.getPath(), lastUrl());
		// the file page's scripts reach neither other files nor other origins
		assertFalse(web.getSettings().getAllowFileAccessFromFileURLs() || web.getSettings().getAllowUniversalAccessFromFileURLs());
		ad.LoadHTMLString("<p>ad</p>", "http://127.0.0.1/");
		ShadowWebView.LoadDataWithBaseURL html = shadowOf(web).getLastLoadDataWithBaseURL();
		assertEquals("http://127.0.0.1/ <p>ad</p>", html.baseUrl + " " + html.data);

		ad.SetVisible(true);
		assertEquals(View.VISIBLE, web.getVisibility());
		ad.SetBounds(10, 20, 300, 200);
		RelativeLayout.LayoutParams bounds = (RelativeLayout.LayoutParams) web.getLayoutParams();
		assertEquals("10,20,300,200", bounds.leftMargin + "," + bounds.topMargin + "," + bounds.width + "," + bounds.height);

		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageFinished(web, "http://127.0.0.1/ad.html");
		// The failure reaches the host as "description - failing URL".
		client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", "http://127.0.0.1:9/x.html");
		assertFalse(client.shouldOverrideUrlLoading(web, "http://127.0.0.1/open.html"));
		web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));

		Locale locale = Locale.getDefault();
		// A locale-formatted number would not be written as "12" here; the script below expects
		// ASCII digits under any default locale.
		Locale.setDefault(Locale.forLanguageTag("ar-EG")); // whose own digits are not a script's
		try {
			ad.EvaluateJavaScript("document.title", 12);
		} finally {
			Locale.setDefault(locale);
		}
		assertEquals("javascript:GLAdsV2.OnJavaScriptEvaluated(eval(\"document.title\"), 12);", lastUrl());
		// the page answers through the object registered as GLAdsV2
		((AndroidWebView) shadowOf(web).getJavascriptInterface("GLAdsV2")).OnJavaScriptEvaluated("Ad", 3);
		ad.RunJavaScript("start()");
		assertEquals("javascript:start()", lastUrl());

		// In the order the events occurred, each tagged with 7.
		assertEquals("[NativeOnFinishLoad[7], NativeOnFailedLoad[7, refused - http://127.0.0.1:9/x.html], "
				+ "NativeShouldOpenURL[7, http://127.0.0.1/open.html], NativeOnTouch[7], NativeOnJavaScriptEvaluated[7, Ad, 3]]",
				calls.toString());
	}

	@Test
	public void theHostBlocksLinksAndModalParametersAreKeptFromThePage() {
		createAd();
		WebViewClient client = shadowOf(web).getWebViewClient();
		// The host refuses, so the link is not loaded (true).
		ShadowAndroidWebView.openUrls = false;
		assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1/blocked.html"));
		// The mwvparams: scheme is not reported to the host; its JSON is kept for the modal
		// browser.
		assertTrue(client.shouldOverrideUrlLoading(web, "mwvparams:{\"url\":\"http://127.0.0.1/survey.html\"}"));
		assertEquals("{\"url\":\"http://127.0.0.1/survey.html\"}", ad.modalWebviewParams);
		assertEquals("[NativeShouldOpenURL[7, http://127.0.0.1/blocked.html]]", calls.toString());
	}

	@Test
	public void windowsThatAPageOpensGoToTheHostOrToTheModalBrowser() {
		createAd();
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		WebView.WebViewTransport transport = web.new WebViewTransport();
		assertTrue(chrome.onCreateWindow(web, false, true, Message.obtain(new Handler(Looper.getMainLooper()), 1, transport)));
		WebView popup = transport.getWebView();
		// The popup hands its first URL to the host and is then destroyed.
		shadowOf(popup).getWebViewClient().onPageStarted(popup, "http://127.0.0.1/offer.html", null);
		assertTrue(shadowOf(popup).wasDestroyCalled());
		assertEquals("[NativeOnCreateWindow[7, 1000, http://127.0.0.1/offer.html]]", calls.toString());

		calls.clear();
		// From now on new windows open in InGameBrowser instead of going to the host.
		ad.EnableModalWebView();
		transport = web.new WebViewTransport();
		assertTrue(chrome.onCreateWindow(web, false, true, Message.obtain(new Handler(Looper.getMainLooper()), 1, transport)));
		InGameBrowser browser = Robolectric.buildActivity(InGameBrowser.class, shadowOf(game).getNextStartedActivity()).setup().get();
		WebView modal = transport.getWebView();
		assertSame(browser, modal.getContext());
		// The URL-encoded query "%7B%22ok%22%3A1%7D" decodes to {"ok":1}. It reaches the host with
		// the name "done", and the browser finishes.
		shadowOf(modal).getWebViewClient().onPageStarted(modal, "mwvresponse:done?%7B%22ok%22%3A1%7D", null);
		assertTrue(browser.isFinishing());
		assertEquals("[NativeOnCreateWindow[7, 1000, ignored], nativeModalWebViewResponse[done, {\"ok\":1}]]", calls.toString());
	}

	@Test
	public void fullScreenCoversTheGameLocksTheOrientationAndGivesItBack() {
		createAd();
		int before = game.getRequestedOrientation();
		// Done twice, so the orientation must be restored again after a second present and
		// dismiss.
		for (int time = 0; time < 2; time++) {
			ad.PresentFullScreen(2);
			View backdrop = ad.solidBlackView;
			// The black backdrop sits right under the web view, and both are the topmost children.
			assertEquals(layout.getChildCount() - 2, layout.indexOfChild(backdrop));
			assertEquals(Color.BLACK, ((ColorDrawable) backdrop.getBackground()).getColor());
			assertEquals(layout.getChildCount() - 1, layout.indexOfChild(web));
			assertEquals(View.VISIBLE, web.getVisibility());
			assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, web.getLayoutParams().width);
			assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, game.getRequestedOrientation());

			ad.DismissFullScreen();
			assertEquals(-1, layout.indexOfChild(backdrop));
			assertEquals(before, game.getRequestedOrientation());
		}
	}

	@Test
	public void orientationValuesLockTheSensorAndOnlyAChangeGetsTheBackdrop() {
		createAd();
		// The default qualifiers are portrait, which reads as 1; "land" reads as 2.
		assertEquals(1, AndroidDevice.GetOrientation());
		ad.PresentFullScreen(1);
		// The requested orientation matches the current one, so no backdrop is added.
		assertNull(ad.solidBlackView);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, game.getRequestedOrientation());
		ad.SetOrientation(0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, game.getRequestedOrientation());
		RuntimeEnvironment.setQualifiers("land");
		assertEquals(2, AndroidDevice.GetOrientation());
	}

	@Test
	public void buttonsOverTheAdClickThroughToTheHostMoveAndGo() {
		createAd();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		ad.AddButton(png.toByteArray(), 5, 6, 40, 30, 12);
		// The button is added inside the web view under the id the host gave it.
		ImageButton button = web.findViewById(12);
		AbsoluteLayout.LayoutParams at = (AbsoluteLayout.LayoutParams) button.getLayoutParams();
		assertEquals("5,6,40,30", at.x + "," + at.y + "," + at.width + "," + at.height);
		button.performClick();
		assertEquals("[NativeButtonClicked[7, 12]]", calls.toString());

		ad.SetButtonBounds(12, 50, 60, 20, 10);
		at = (AbsoluteLayout.LayoutParams) button.getLayoutParams();
		assertEquals("50,60,20,10", at.x + "," + at.y + "," + at.width + "," + at.height);
		ad.RemoveButton(12);
		assertNull(web.findViewById(12));
		assertTrue(ad.buttons.isEmpty());
	}

	@Test
	public void theAdPausesResumesIsClearedAndReleased() {
		createAd();
		// Called from the host's thread. Resume below is called directly.
		onHostThread(ad::Pause);
		assertEquals("javascript:onPause();", lastUrl());
		assertTrue(shadowOf(web).wasOnPauseCalled());
		ad.Resume();
		assertEquals("javascript:onResume();", lastUrl());
		assertTrue(shadowOf(web).wasOnResumeCalled());

		ad.SetUserAgent("GLAds-test");
		assertEquals("GLAds-test", web.getSettings().getUserAgentString());
		CookieManager.getInstance().setCookie("http://127.0.0.1/", "seen=1");
		ad.ClearCacheAndCookies();
		assertTrue(shadowOf(web).wasClearCacheCalled());
		assertNull(CookieManager.getInstance().getCookie("http://127.0.0.1/"));

		ad.Release();
		assertEquals(-1, layout.indexOfChild(web));
		assertNull(ad.GetWebView());
		// once released the host is no longer asked or told
		assertTrue(ad.ShouldOpenURL("http://127.0.0.1/late.html"));
		ad.OnFinishLoad();
		assertEquals("[]", calls.toString());
		// The released web view ends up blank once 3 s of looper time has passed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("about:blank", lastUrl());
	}

	@Test
	public void adPagesAddCalendarEventsAndKeepFiles() throws Exception {
		// Times are written as "yyyy-MM-dd-HH:mm" and a trailing ":" is accepted. The
		// space-separated form below is refused and no activity starts.
		assertTrue(AndroidDevice.AddCalendarEvent("{\"begintime\":\"2030-01-31-18:30\",\"endtime\":\"2030-01-31-19:00\","
				+ "\"title\":\"Launch\",\"location\":\"Online\",\"description\":\"Live event\"}:"));
		Intent event = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, event.getAction());
		assertEquals(CalendarContract.Events.CONTENT_URI, event.getData());
		assertEquals("Launch", event.getStringExtra(CalendarContract.Events.TITLE));
		// Parsed in the default time zone, as the expectation is.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2030-01-31 18:30").getTime(),
				event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
		assertFalse(AndroidDevice.AddCalendarEvent("{\"begintime\":\"2030-01-31 18:30\",\"endtime\":\"2030-01-31 19:00\"}"));
		assertNull(shadowOf(game).getNextStartedActivity());

		String root = new File(AndroidDevice.GetCachePath(), "glads").getPath();
		AndroidDevice.CreateDirectory(root + "/cache/img");
		assertTrue(new File(root, "index.html").createNewFile());
		// Directories and files are listed apart; a missing directory gives an empty array, not
		// null.
		assertArrayEquals(new String[] { "cache" }, AndroidDevice.GetChildDirectories(root));
		assertArrayEquals(new String[] { "index.html" }, AndroidDevice.GetFiles(root));
		assertArrayEquals(new String[0], AndroidDevice.GetFiles(root + "/none"));
		AndroidDevice.RemoveFile(root + "/index.html");
		AndroidDevice.DeleteDirectory(root + "/cache");
		assertArrayEquals(new String[0], new File(root).list());
	}

	@Test
	public void adPagesQueryTheDeviceAndReachOutsideTheGame() throws InterruptedException {
		// the advertising id fetches that the start began (Tracking's and the ad id plugin's) end first
		for (Thread fetch : Thread.getAllStackTraces().keySet())
			if (fetch.getClass().getSimpleName().equals("AdIdFetcher"))
				fetch.join();
		// While tracking status is 1, the ID reads as "" and the opt-out as "1"; at 0 the ID is
		// returned.
		Device.adId = "ad-1";
		Device.adTrackingStatus = 1;
		assertEquals("", AndroidDevice.GetGoogleAdID());
		assertEquals("1", AndroidDevice.GetGoogleOptOut());
		Device.adTrackingStatus = 0;
		assertEquals("ad-1", AndroidDevice.GetGoogleAdID());
		Device.resetGoogleAdIdStatus();
		TelephonyManager phone = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
		// "310260" splits into MCC "310" and MNC "260". With the SIM absent, both the operator and
		// the country read as "".
		shadowOf(phone).setSimOperator("310260");
		shadowOf(phone).setNetworkCountryIso("us");
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertEquals("", AndroidDevice.GetOperatorMCC() + AndroidDevice.GetNetworkCountryIso());
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
		assertEquals("310 260 us", AndroidDevice.GetOperatorMCC() + " " + AndroidDevice.GetOperatorMNC() + " " + AndroidDevice.GetNetworkCountryIso());
		ConnectivityManager net = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("wifi", AndroidDevice.GetConnectionType());
		shadowOf(net).setActiveNetworkInfo(null);
		assertEquals("none", AndroidDevice.GetConnectionType());

		AndroidDevice.LaunchBrowser("http://127.0.0.1/news.html");
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " http://127.0.0.1/news.html", view.getAction() + " " + view.getDataString());
		AndroidDevice.LaunchModalWebView("{\"url\":\"http://127.0.0.1/survey.html\"}");
		Intent modal = shadowOf(game).getNextStartedActivity();
		assertEquals(InGameBrowser.class.getName(), modal.getComponent().getClassName());
		assertEquals("http://127.0.0.1/survey.html", modal.getStringExtra("url"));
		assertTrue(InGameBrowser.isModal);

		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		dcim.mkdirs();
		// Three bytes in Base64 are decoded into a 3-byte file named GLCode_*.png.
		AndroidDevice.SaveScreenshot(Base64.encodeToString(new byte[] { 1, 2, 3 }, Base64.DEFAULT));
		File[] shots = dcim.listFiles((dir, name) -> name.startsWith("GLCode_") && name.endsWith(".png"));
		assertEquals(1, shots.length);
		assertEquals(3, shots[0].length());
		AndroidDevice.PauseUserMusic();
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The second-to-last broadcast carries the screenshot's URI; the last one pauses the
		// music.
		assertEquals(Uri.fromFile(shots[0]), sent.get(sent.size() - 2).getData());
		assertEquals("pause", sent.get(sent.size() - 1).getStringExtra("command"));
	}

	@Test
	public void volumeChangesReachTheHostUntilTheAdsAreReleased() {
		calls.clear();
		AndroidAds ads = new AndroidAds(9);
		AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
		// The repeated 5 is not reported: only a change in volume reaches the host, so three
		// notifications give two calls.
		for (int volume : new int[] { 5, 5, 6 }) {
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
			game.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("[NativeOnVolumeChanged[9], NativeOnVolumeChanged[9]]", calls.toString());
		ads.EnableWebContentsDebugging();
		// After Release, volume changes no longer reach the host.
		ads.Release();
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		game.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, calls.size());
	}

	@Test
	public void measurementSessionsFollowTheAdWebView() {
		createAd();
		MoatSDK moat = new MoatSDK(7);
		moat.OnStartTracking(ad);
		assertNotNull(moat.tracker);
		moat.StopTracking();
		assertNull(moat.tracker);

		OmSDK om = new OmSDK(7);
		om.Init(false);
		om.OnCreateWebView(ad);
		om.OnStartTracking(ad);
		assertNotNull(om.adSession);
		om.StopTracking();
		assertNull(om.adSession);

		AvidSDK avid = new AvidSDK(7);
		avid.StartSession("session-1", true);
		avid.OnCreateWebView(ad);
		assertEquals("session-1", avid.avidSession.a());
		assertNotNull(AvidManager.findInternalAvidAdSessionById("session-1"));
		avid.EndSession();
		assertNull(avid.avidSession);
		assertNull(AvidManager.findInternalAvidAdSessionById("session-1"));
		// None of the measurement sessions reports anything to the host.
		assertEquals("[]", calls.toString());
	}
}
