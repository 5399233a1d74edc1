package com.solsatra.igp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solsatra.android.App;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The promotion screen and the rewards, against a promotion server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class InGamePromotionTest {
	private final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
	/**
	 * Read when the test instance is built, before startPromotionServer replaces it, so
	 * stopPromotionServer can put it back.
	 */
	private final String defaultServer = IGPFreemiumActivity.serverUrl;
	private HttpServer server;
	private String promo;
	/**
	 * Written by the test thread and read by the server's handler thread.
	 */
	private volatile String rewardsAnswer;
	private Activity game;

	@Before
	public void startPromotionServer() throws Exception {
		// Port 0 lets the system pick a free port, and backlog 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.add(exchange.getRequestURI().toString());
			String path = exchange.getRequestURI().getPath();
			// Only paths ending in /rewards.php or /igp.php get a body; anything else, and a
			// rewards request while rewardsAnswer is null, gets a 404.
			String body = path.endsWith("/rewards.php") ? rewardsAnswer
					: path.endsWith("/igp.php") ? "<script>var isBackPressed = false;</script>"
							+ "<a href='" + promo + "/redir/game.html?ctg=PLAY&t=bundle'>Play</a>"
							+ "<a href='market://details?id=com.example.game'>Store</a>"
							+ "<a href='link:https://news.example.org/'>News</a>"
							+ "<a href='https://www.amazon.com/dp/B01'>Amazon</a>"
							+ "<a href='exit:'>Close</a>" : null;
			byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
			// A length of -1 sends no body; 0 would make the server use chunked encoding instead.
			exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		// Every request path starts with /promo.vendor.example, which the rewards test checks.
		promo = "http://127.0.0.1:" + server.getAddress().getPort() + "/promo.vendor.example";
		IGPFreemiumActivity.serverUrl = promo;
		// These fields are static and would carry one test's rewards into the next; the tests
		// expect null until a fetch sets them.
		InGamePromotionPlugin.rewardItems = InGamePromotionPlugin.rewardTitle = InGamePromotionPlugin.rewardMessage = null;
		game = App.start().get();
	}

	@After
	public void stopPromotionServer() {
		IGPFreemiumActivity.serverUrl = defaultServer;
		server.stop(0);
	}

	/** The promotion screen as the host opens it through the plugin. */
	private IGPFreemiumActivity openScreen(int language) {
		// The tests use language 0 with English texts, 1 for FR, and 4 for the Spanish texts.
		InGamePromotionPlugin.LaunchIGP("MVHM", language);
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(IGPFreemiumActivity.class.getName(), intent.getComponent().getClassName());
		// Robolectric only records the started intent, so the screen is built from it here.
		return Robolectric.buildActivity(IGPFreemiumActivity.class, intent).setup().get();
	}

	private static WebView webView(Activity screen) {
		// Expects the web view to be the first child of the first child of the content view.
		return (WebView) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
	}

	private static void idle() {
		// Dialog showing and dismissing is posted to the main looper and only happens when it
		// idles.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Where a link went: "inline", the data of the activity it started, "closed", or "stayed". */
	private static String follow(IGPFreemiumActivity screen, String url) {
		WebView web = webView(screen);
		// False means the web view loads the URL itself.
		if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url))
			return "inline";
		Intent started = shadowOf(screen).getNextStartedActivity();
		// A started activity wins over finishing; a link that does neither leaves the screen open.
		return started != null ? started.getAction() + " " + started.getDataString() : screen.isFinishing() ? "closed" : "stayed";
	}

	@Test
	public void theHostOpensTheGamesPromotionPageAndItsLinksAreFollowed() throws Exception {
		IGPFreemiumActivity screen = openScreen(1);
		WebView web = webView(screen);
		String page = shadowOf(web).getLastLoadedUrl();
		assertTrue(page, page.startsWith(promo + "/redir/igp.php?game_code=MVHM&game_ver=1.17.32&lang=FR&user="));
		assertSame(screen, shadowOf(web).getJavascriptInterface("Android"));
		assertTrue(web instanceof KeyAwareWebView && shadowOf(web).getWebChromeClient() instanceof SilentChromeClient);

		// The web view loads the page: a progress dialog in French, gone when the page is there.
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageStarted(web, page, null);
		idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertEquals("Chargement…", shadowOf((AlertDialog) progress).getMessage().toString());
		client.onPageFinished(web, page);
		idle();
		assertFalse(progress.isShowing());
		// Once the page finishes, the screen asks the page for isBackPressed through a javascript:
		// URL.
		assertEquals("javascript:window.Android.checkBackPressed(isBackPressed)", shadowOf(web).getLastLoadedUrl());
		// False keeps the screen open; true closes it.
		screen.checkBackPressed(false);
		idle();
		assertFalse(screen.isFinishing());

		List<String> followed = new ArrayList<>();
		String html;
		// The shadow web view renders nothing, so the links are read from the server's page
		// directly.
		try (InputStream in = new URL(page).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// Only single-quoted hrefs match, as the server writes them.
		for (Matcher link = Pattern.compile("href='([^']*)'").matcher(html); link.find();)
			followed.add(follow(screen, link.group(1)));
		assertEquals(Arrays.asList("inline", "android.intent.action.VIEW market://details?id=com.example.game",
				"android.intent.action.VIEW https://news.example.org/", "android.intent.action.VIEW amzn://www.amazon.com/dp/B01",
				"closed"), followed);
	}

	@Test
	public void aGamepadsBLeavesTheScreen() {
		IGPFreemiumActivity screen = openScreen(0);
		assertTrue(webView(screen).dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_B)));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void playLinksLaunchTheInstalledGameOrFallBackToItsFreeInstallPageOnce() {
		ComponentName main = new ComponentName("com.example.game", "com.example.game.Main");
		shadowOf(game.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(game.getPackageManager()).addIntentFilterForActivity(main, launcher);
		IGPFreemiumActivity screen = openScreen(0);
		WebView web = webView(screen);

		// Before any PLAY page, a missing package leaves the screen as it is.
		assertEquals("stayed", follow(screen, "play:com.example.missing?src=igp"));
		assertEquals("inline", follow(screen, promo + "/redir/g?ctg=PLAY&t=bundle&type=GP"));
		assertEquals("stayed", follow(screen, "play:com.example.missing?src=igp"));
		// After a PLAY page, a missing package reloads it as FRINSTALL, keeping old_ctg=PLAY and
		// type, with t set to game.
		assertEquals(promo + "/redir/g?ctg=FRINSTALL&old_ctg=PLAY&t=game&type=GP", shadowOf(web).getLastLoadedUrl());
		web.loadUrl("about:blank");
		// The fallback happens once: a second missing package leaves the last URL untouched.
		follow(screen, "play:com.example.missing");
		assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());

		// Works only because the launcher filter was registered for this package above.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "play:com.example.game?src=igp"));
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(main, started.getComponent());
		assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
	}

	@Test
	public void storeLinksOpenOutsideAndSktPagesReloadWithoutTheirPpFlag() {
		IGPFreemiumActivity screen = openScreen(0);
		WebView web = webView(screen);
		assertEquals("android.intent.action.VIEW amzn://apps/android?p=com.example", follow(screen, "amzn://apps/android?p=com.example"));
		assertEquals("android.intent.action.VIEW tstore://PRODUCT_VIEW/0000123", follow(screen, "skt:tstore://PRODUCT_VIEW/0000123"));
		assertEquals("android.intent.action.VIEW amzn://www.amazon.com/x", follow(screen, "link:http://www.amazon.com/x"));
		assertEquals("android.intent.action.VIEW https://other.example.com/redir/x", follow(screen, "https://other.example.com/redir/x"));

		// A SKTMARKET page with pp=1 is reloaded without pp rather than loaded as it is.
		assertEquals("stayed", follow(screen, promo + "/redir/g?ctg=PLAY&type=SKTMARKET&pp=1&t=bundle"));
		assertEquals(promo + "/redir/g?ctg=PLAY&type=SKTMARKET&t=bundle", shadowOf(web).getLastLoadedUrl());
		assertEquals("stayed", follow(screen, "play:com.example.missing"));
		assertEquals(promo + "/redir/g?ctg=FRINSTALL&old_ctg=PLAY&type=SKTMARKET&t=game", shadowOf(web).getLastLoadedUrl());

		assertEquals("closed", follow(screen, "unavailable:"));
	}

	@Test
	public void aFailedPageShowsTheErrorInTheLanguageAndItsButtonOrThePagesBackClose() {
		IGPFreemiumActivity screen = openScreen(4);
		WebView web = webView(screen);
		shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", promo);
		idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The web view is hidden while the error dialog shows.
		assertEquals(View.INVISIBLE, web.getVisibility());
		assertEquals("No se ha podido cargar la página. Comprueba tu conexión e inténtalo de nuevo.",
				shadowOf(dialog).getMessage().toString());
		assertEquals("Aceptar", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(screen.isFinishing());

		IGPFreemiumActivity other = openScreen(0);
		other.checkBackPressed(true);
		idle();
		assertTrue(other.isFinishing());
	}

	@Test
	public void theHostsRewardsCheckReadsTheRewardsFromTheServer() throws Exception {
		rewardsAnswer = "{\"status\":0,\"items\":[{\"id\":7,\"type\":\"gems\",\"amount\":50,\"isInstall\":1,"
				+ "\"destGameCode\":\"ABCD\",\"creation\":\"2024-05-01\"}],\"message\":{\"title\":\"Thanks\",\"content\":\"50 gems\"}}";
		InGamePromotionPlugin.CheckRewards("MVHM", 2);

		// CheckRewards fetches off the test thread; wait up to 10 s for the request to arrive.
		String get = requests.poll(10, TimeUnit.SECONDS);
		assertNotNull(get);
		assertTrue(get, get.startsWith("/promo.vendor.example/redir/rewards.php?action=retrieveItems&game_code=MVHM"
				+ "&game_ver=1.17.32&lang=DE&user="));
		// Waits until rewardMessage is set, at most 200 × 50 ms = 10 s.
		for (int i = 0; i < 200 && InGamePromotionPlugin.rewardMessage == null; i++)
			Thread.sleep(50);
		assertEquals("[{\"id\":7,\"type\":\"gems\",\"amount\":50,\"isInstall\":1,\"destGameCode\":\"ABCD\",\"creation\":\"2024-05-01\"}]",
				InGamePromotionPlugin.rewardItems);
		assertEquals("Thanks", InGamePromotionPlugin.rewardTitle);
		assertEquals("50 gems", InGamePromotionPlugin.rewardMessage);
	}

	@Test
	public void refusalsReachTheListenerAndMalformedAnswersDoNot() {
		// run() is called on the test thread, so each answer is handled before the next line.
		RewardsFetchTask task = new RewardsFetchTask("MVHM", 0, InGamePromotionPlugin.listener);
		rewardsAnswer = "{\"status\":3,\"message\":\"unknown user\"}";
		task.run();
		// A nonzero status leaves rewardItems null and passes the message string on.
		assertNull(InGamePromotionPlugin.rewardItems);
		assertEquals("unknown user", InGamePromotionPlugin.rewardMessage);

		rewardsAnswer = "{\"status\":0,\"items\":[]}";
		task.run();
		assertEquals("[]", InGamePromotionPlugin.rewardItems);
		// With no message in the answer, rewardMessage goes back to null.
		assertNull(InGamePromotionPlugin.rewardMessage);

		// An item without its other fields is dropped, leaving an empty list.
		rewardsAnswer = "{\"status\":0,\"items\":[{\"id\":8,\"type\":\"gems\"}]}";
		task.run();
		assertEquals("[]", InGamePromotionPlugin.rewardItems);
	}
}
