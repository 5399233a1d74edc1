package com.solsatra.popupslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.solsatra.android.App;
import com.solsatra.android.XamarinMainActivity;
import com.solsatra.ingamebrowser.InGameBrowser;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pop-ups as the host drives them: PopupslibPlugin started by the dispatcher, then the bridge's statics. */
@RunWith(RobolectricTestRunner.class)
public class PopUpsTest {
	private XamarinMainActivity activity;
	private String page;
	/**
	 * Kept for restoreLocale. One test sets the JVM-wide default to German, which would otherwise
	 * carry into the tests after it.
	 */
	private final Locale locale = Locale.getDefault();

	@Before
	public void startAndInit() throws Exception {
		activity = App.start().get();
		File file = File.createTempFile("popup", ".html");
		// The page has the two link schemes the tests follow, survey: and exit:. It also has an
		// onControllerEvent function for the events sent to it.
		Files.write(file.toPath(), ("<html><script>function onControllerEvent(id, state) {}</script>"
				+ "<a href='survey:http://127.0.0.1/s?x=1'>survey</a><a href='exit:'>close</a></html>").getBytes("UTF-8"));
		page = file.getAbsolutePath();
		// The recorded host calls are static and would still hold the previous test's calls.
		ShadowPopUpsBridgeClass.calls.clear();
		assertTrue(PopUpsBridgeClass.InitPopUps());
		// Left 10, top 20, width 300, height 200. These come back as the container's padding and
		// the WebView's size.
		PopUpsBridgeClass.SetPopUpsViewSize(10, 20, 300, 200);
	}

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	private WebView shownPage() {
		// 0 means shown; a missing file gives 1.
		assertEquals(0, PopUpsBridgeClass.ShowPopUpsView(page, "lang=en"));
		WebView webView = PopUpsManager.GetInstance().getViewComponent().webView;
		// The page loads as a WebView reports it; javascript: URLs load no page.
		String url = shadowOf(webView).getLastLoadedUrl();
		shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
		shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
		shadowOf(Looper.getMainLooper()).idle();
		return webView;
	}

	@Test
	public void hostShowsALocalPageTalksToItAndItsSurveyLinkOpensTheInGameBrowser() {
		WebView webView = shownPage();
		// The width and height come from SetPopUpsViewSize. The second argument of ShowPopUpsView
		// follows them after an '&'.
		assertEquals("file:///" + page + "?OS=android&width=300&height=200&lang=en", shadowOf(webView).getLastLoadedUrl());
		RelativeLayout container = (RelativeLayout) webView.getParent();
		// The container sits two levels below the activity's content view.
		assertSame(activity.findViewById(android.R.id.content), ((View) container.getParent()).getParent());
		assertEquals(Arrays.asList(10, 20, 300, 200), Arrays.asList(container.getPaddingLeft(), container.getPaddingTop(),
				webView.getLayoutParams().width, webView.getLayoutParams().height));
		assertEquals(View.VISIBLE, webView.getVisibility());
		// View state 2 means shown, 1 hidden, and -1 destroyed.
		assertEquals(2, PopUpsBridgeClass.PopUpsViewState());
		assertEquals(Arrays.asList("nativeOnViewState[2]"), ShadowPopUpsBridgeClass.calls);

		// A comma locale still sends the page a number it can read.
		Locale.setDefault(Locale.GERMANY);
		PopUpsBridgeClass.OnControllerEvent(16, 0.5);
		shadowOf(Looper.getMainLooper()).idle();
		// Six decimals with a dot: 0.500000, not the 0,500000 that German formatting of 0.5 would
		// give.
		assertEquals("javascript:onControllerEvent(16, 0.500000)", shadowOf(webView).getLastLoadedUrl());

		PopUpsBridgeClass.SetDataSurvey("&id=7");
		// true tells the WebView not to load the link itself.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "survey:http://127.0.0.1/s?x=1"));
		// Tracking gets the whole link, scheme included, before the pop-up reports state 1.
		assertEquals(Arrays.asList("nativeOnViewState[2]", "nativeOnAssetTracking[survey:http://127.0.0.1/s?x=1]",
				"nativeOnViewState[1]"), ShadowPopUpsBridgeClass.calls);
		assertEquals(1, PopUpsBridgeClass.PopUpsViewState());
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(InGameBrowser.class.getName(), browser.getComponent().getClassName());
		assertEquals("http://127.0.0.1/s?x=1&id=7", browser.getStringExtra("url"));
	}

	@Test
	public void hostCallsThePageColoursItAndHidesIt() {
		WebView webView = shownPage();
		PopUpsBridgeClass.CallJavascript("start()");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:start()", shadowOf(webView).getLastLoadedUrl());
		PopUpsBridgeClass.SetBackgroundColor(128, 255, 0, 0);
		assertEquals(Color.argb(128, 255, 0, 0), shadowOf(webView).getBackgroundColor());

		PopUpsBridgeClass.HidePopUpsView();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(PopUpsManager.IsPopupShow());
		assertEquals(1, PopUpsBridgeClass.PopUpsViewState());
		assertEquals(Arrays.asList("nativeOnViewState[2]", "nativeOnViewState[1]"), ShadowPopUpsBridgeClass.calls);
	}

	@Test
	public void backKeyGoesToAShownPopUpOnlyWhileItShows() {
		WebView webView = shownPage();
		ShadowPopUpsBridgeClass.calls.clear();
		// While the pop-up shows, back goes to it. The activity keeps running, the page gets event
		// 16 with 0, and the pop-up closes as its exit: link would.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:onControllerEvent(16, 0.000000)", shadowOf(webView).getLastLoadedUrl());
		assertEquals(Arrays.asList("nativeOnAssetTracking[exit:]", "nativeOnViewState[1]"), ShadowPopUpsBridgeClass.calls);

		// Once the pop-up is hidden it no longer takes the back key, so the activity finishes.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aMissingFileIsReportedAndLeavesThePopUpHidden() {
		// A file that does not exist returns 1 and reports error 1. Nothing is shown, so back
		// still finishes the activity.
		assertEquals(1, PopUpsBridgeClass.ShowPopUpsView(page + ".missing", ""));
		assertEquals(Arrays.asList("nativeOnErrorMessage[1]"), ShadowPopUpsBridgeClass.calls);
		assertFalse(PopUpsManager.IsPopupShow());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void popUpsShowAgainAfterDestroy() {
		shownPage();
		PopUpsBridgeClass.DestroyPopUps();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-1, PopUpsBridgeClass.PopUpsViewState());
		// After destroy, init and size are set again before the pop-up is shown.
		PopUpsBridgeClass.InitPopUps();
		PopUpsBridgeClass.SetPopUpsViewSize(0, 0, 100, 100);
		assertEquals(0, PopUpsBridgeClass.ShowPopUpsView(page, ""));
	}
}
