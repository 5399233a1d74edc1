package com.solsatra.ingamebrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solsatra.android.App;
import com.solsatra.android.XamarinMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The in-game browser as its callers open it, with its link rules, dialogs and stick cursor. */
@RunWith(RobolectricTestRunner.class)
public class InGameBrowserTest {
	private XamarinMainActivity game;
	private InGameBrowser browser;
	private WebView webView;
	private WebViewClient client;

	@Before
	public void startGame() {
		game = App.start().get();
		// injectedScript is static; clearing it keeps another test's script out of onPageFinished.
		InGameBrowser.injectedScript = "";
	}

	@After
	public void closeBrowser() {
		// currentLanguage is static, and one test sets it to French.
		InGameBrowser.currentLanguage = 0;
		// Null when a test failed before open.
		if (browser != null)
			browser.close();
	}

	/** Starts the browser activity that the caller asked for, as the system does. */
	private void open() {
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(InGameBrowser.class.getName(), intent.getComponent().getClassName());
		browser = Robolectric.buildActivity(InGameBrowser.class, intent).setup().get();
		ViewGroup root = (ViewGroup) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
		webView = (WebView) root.getChildAt(0);
		client = shadowOf(webView).getWebViewClient();
		// The activity publishes itself in static fields that callers read.
		assertSame(browser, InGameBrowser.instance);
		assertTrue(InGameBrowser.isRunning);
	}

	private Intent nextStarted() {
		return shadowOf(browser).getNextStartedActivity();
	}

	@Test
	public void browserLoadsTheUrlShowsProgressAndFollowsItsLinkRules() {
		InGameBrowser.showInGameBrowserWithUrl("file:///android_asset/offers.html");
		open();
		assertEquals("file:///android_asset/offers.html", shadowOf(webView).getLastLoadedUrl());
		assertSame(browser.cursor, ((ViewGroup) webView.getParent()).getChildAt(1));

		client.onPageStarted(webView, "file:///android_asset/offers.html", null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(browser.progressDialog.isShowing());
		// Set after the page started: the script is read at page finish.
		InGameBrowser.injectedScript = "init()";
		client.onPageFinished(webView, "file:///android_asset/offers.html");
		shadowOf(Looper.getMainLooper()).idle();
		// The dialog is dropped, not only hidden.
		assertNull(browser.progressDialog);
		assertEquals("javascript:init()", shadowOf(webView).getLastLoadedUrl());

		assertTrue(client.shouldOverrideUrlLoading(webView, "checkreward:gold=5"));
		assertEquals("gold=5", InGameBrowser.rewardData);
		assertTrue(client.shouldOverrideUrlLoading(webView, "goto:shop"));
		// A package that is not installed starts nothing.
		assertTrue(client.shouldOverrideUrlLoading(webView, "play:com.example.absent?src=x"));
		assertNull(nextStarted());
		assertFalse(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/next.html"));

		assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=com.example.game"));
		assertEquals("market://details?id=com.example.game", nextStarted().getDataString());
		assertTrue(client.shouldOverrideUrlLoading(webView, "https://www.amazon.com/dp/1"));
		assertEquals("amzn://www.amazon.com/dp/1", nextStarted().getDataString());
		assertTrue(client.shouldOverrideUrlLoading(webView, "link:http://127.0.0.1/news.html"));
		Intent link = nextStarted();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://127.0.0.1/news.html", link.getDataString());
		assertTrue(client.shouldOverrideUrlLoading(webView, "link:https://www.amazon.com/dp/2"));
		assertEquals("amzn://www.amazon.com/dp/2", nextStarted().getDataString());
		assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:help@example.com"));
		assertEquals("mailto:help@example.com", nextStarted().getDataString());

		assertTrue(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/redir/go?type=SKTMARKET&pp=1"));
		// pp=1 is stripped and the page reloaded in place.
		assertEquals("http://127.0.0.1/redir/go?type=SKTMARKET", shadowOf(webView).getLastLoadedUrl());

		assertFalse(browser.isFinishing());
		// The reward after exit: is recorded before the browser finishes, with an empty close
		// reason.
		assertTrue(client.shouldOverrideUrlLoading(webView, "exit:checkreward:gold=9"));
		assertEquals("gold=9", InGameBrowser.rewardData);
		assertTrue(browser.isFinishing());
		assertFalse(InGameBrowser.isRunning);
		assertEquals("", InGameBrowser.closeReason);
	}

	@Test
	public void aPageThatFailsShowsTheErrorAndClosesWithItsReason() {
		InGameBrowser.currentLanguage = 1; // French, as the host sets it
		InGameBrowser.showInGameBrowserWithUrl("http://127.0.0.1:9/none.html");
		open();
		client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "refused", "http://127.0.0.1:9/none.html");
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Impossible de charger la page.", shadowOf(dialog).getMessage().toString());
		dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("LoadPageFailed", InGameBrowser.closeReason);
		assertTrue(browser.isFinishing());
	}

	@Test
	public void modalBrowserTakesTheOpenersWindowAndAnswersTheCaller() {
		final List<String> answers = new ArrayList<>();
		WebView opener = new WebView(game);
		WebView.WebViewTransport transport = opener.new WebViewTransport();
		// The browser puts its own web view into this transport.
		Message window = Message.obtain(new Handler(Looper.getMainLooper()), 1, transport);
		InGameBrowser.ShowInModalMode("{}", new BrowserCallback() {
			@Override
			public void onModalResponse(String name, String param) {
				answers.add(name + "|" + param);
			}
		}, window);
		open();
		assertSame(webView, transport.getWebView());

		// In modal mode exit: neither closes nor is overridden; the caller is answered through
		// mwvresponse:.
		assertFalse(client.shouldOverrideUrlLoading(webView, "exit:"));
		assertFalse(browser.isFinishing());
		// The part before ? is the name and the rest is URL-decoded: %7B%22ok%22%3Atrue%7D gives
		// {"ok":true}.
		client.onPageStarted(webView, "mwvresponse:done?%7B%22ok%22%3Atrue%7D", null);
		assertEquals("[done|{\"ok\":true}]", answers.toString());
		assertTrue(browser.isFinishing());

		// A null callback and window still open; the url from the JSON is loaded.
		InGameBrowser.ShowInModalMode("{\"url\":\"http://127.0.0.1/offer.html\"}", null, null);
		open();
		assertEquals("http://127.0.0.1/offer.html", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void sticksMoveTheCursorAndTheButtonsClickAndGoBack() throws Exception {
		InGameBrowser.showInGameBrowserWithUrl("http://127.0.0.1/page.html");
		open();
		final List<String> touches = new ArrayList<>();
		// ACTION_DOWN is 0 and ACTION_UP is 1, so a click records "0@x,y, 1@x,y".
		webView.setOnTouchListener((view, event) -> touches.add(event.getAction() + "@" + (int) event.getX() + "," + (int) event.getY()));
		float startX = browser.cursor.getX();

		MotionEvent.PointerProperties pointer = new MotionEvent.PointerProperties();
		MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
		coords.setAxisValue(MotionEvent.AXIS_X, 1f);
		long now = SystemClock.uptimeMillis();
		// A joystick event with AXIS_X at 1 holds the left stick fully right.
		MotionEvent stick = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1, new MotionEvent.PointerProperties[] { pointer },
				new MotionEvent.PointerCoords[] { coords }, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_JOYSTICK, 0);
		assertTrue(browser.dispatchGenericMotionEvent(stick));
		// The stick thread ticks every 30 ms; each tick moves the cursor 10 px while the stick is out.
		for (int wait = 0; wait < 100 && browser.cursor.getX() < startX + 30; wait++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Stops the stick so the cursor stays where the click is computed.
		browser.leftStickX = 0;
		assertTrue(browser.cursor.getX() >= startX + 30);

		// Button A touches the web view at the centre of the cursor.
		int x = (int) (browser.cursor.getX() + browser.cursor.getWidth() / 2);
		int y = (int) (browser.cursor.getY() + browser.cursor.getHeight() / 2);
		browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
		browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A));
		assertEquals("[0@" + x + "," + y + ", 1@" + x + "," + y + "]", touches.toString());

		browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B));
		assertTrue(browser.isFinishing());
	}
}
