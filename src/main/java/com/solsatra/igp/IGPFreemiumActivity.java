package com.solsatra.igp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.solsatra.android.ANMP.GloftMVHM.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The promotion screen: a web view on the promotion page that the intent's data names. The page
 * calls back through the JavaScript object "Android"; its links are routed by
 * FreemiumWebViewClient, and the progress and error dialogs speak the language currentLanguage.
 */
public class IGPFreemiumActivity extends Activity {

	/** The language of the dialogs and of the requests: an index into languages and the id arrays. */
	public static int currentLanguage = 0;

	/**
	 * One index picks the same language in this array and the three id arrays, so all must keep
	 * this order.
	 */
	public static final String[] languages = { "EN", "FR", "DE", "IT", "SP", "JP", "KR", "CN", "BR", "RU" };

	/**
	 * The promotion server. The setting "igp.server" (a system property, such as
	 * http://127.0.0.1:8080/promo.vendor.example) puts another server in its place, as runs and
	 * tests do.
	 */
	public static String serverUrl = System.getProperty("igp.server", "https://promo.vendor.example");

	/**
	 * currentLanguage outside 0 to 9 throws ArrayIndexOutOfBoundsException here and in the other
	 * two arrays.
	 */
	final int[] buttonTextIds = { R.string.igp_ok_en, R.string.igp_ok_fr, R.string.igp_ok_de, R.string.igp_ok_it,
			R.string.igp_ok_sp, R.string.igp_ok_jp, R.string.igp_ok_kr, R.string.igp_ok_cn, R.string.igp_ok_br,
			R.string.igp_ok_ru };
	final int[] errorMessageIds = { R.string.igp_error_en, R.string.igp_error_fr, R.string.igp_error_de,
			R.string.igp_error_it, R.string.igp_error_sp, R.string.igp_error_jp, R.string.igp_error_kr,
			R.string.igp_error_cn, R.string.igp_error_br, R.string.igp_error_ru };
	final int[] loadingMessageIds = { R.string.igp_loading_en, R.string.igp_loading_fr, R.string.igp_loading_de,
			R.string.igp_loading_it, R.string.igp_loading_sp, R.string.igp_loading_jp, R.string.igp_loading_kr,
			R.string.igp_loading_cn, R.string.igp_loading_br, R.string.igp_loading_ru };

	ProgressDialog progressDialog;
	/** The page to load when a play: link finds no installed game; set by a ctg=PLAY link. */
	String fallbackUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout mainGroup = new FrameLayout(this);
		WebView webView = new KeyAwareWebView(this, this);
		webView.getSettings().setJavaScriptEnabled(true);
		// The loaded page can call every @JavascriptInterface method of this activity. Those calls
		// run off the UI thread.
		webView.addJavascriptInterface(this, "Android");
		webView.setWebChromeClient(new SilentChromeClient(this));
		webView.setWebViewClient(new FreemiumWebViewClient(this));
		mainGroup.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		new LayoutHelper(this, this, mainGroup);
		setContentView(mainGroup);
		webView.loadUrl(getIntent().getDataString());
	}

	/** The page reports its isBackPressed state after each load: true asks to leave the screen. */
	@JavascriptInterface
	public void checkBackPressed(boolean isBackPressed) {
		// Called off the UI thread, so the close is posted.
		if (isBackPressed)
			runOnUiThread(new ClosePromotionTask(this));
	}

	/** A gamepad's B, which KeyAwareWebView hands here, is this screen's Back press. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
			// Returning true keeps B from being handled again by the default key handling.
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	void close() {
		dismissProgress();
		finish();
	}

	void showProgress() {
		// Callable from any thread; the dialog work is posted to the UI thread.
		runOnUiThread(new ShowProgressTask(this, getString(loadingMessageIds[currentLanguage])));
	}

	void dismissProgress() {
		runOnUiThread(new DismissProgressTask(this));
	}

	/** Market, Amazon, SKT and other outside links go to the app that views them; none found, nothing happens. */
	void openOutside(String url) {
		try {
			// NEW_TASK opens the viewer in its own task. Any failure, such as no app to view the
			// link, is ignored.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (Exception ex) { }
	}

	/** The body of a GET of the url, or null when it fails or answers other than 200. */
	static String getHttpResponse(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			try {
				// Only 200 returns a body; 206, 304 and any other code give null.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
					return null;
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;)
					body.write(buffer, 0, n);
				// The body is decoded as UTF-8, whatever charset the response declares.
				return body.toString("UTF-8");
			} finally {
				connection.disconnect();
			}
		} catch (Exception ex) {
			// Every failure gives null, including a bad URL, a 10 s timeout, or a call on the UI
			// thread, where the platform refuses network access.
			return null;
		}
	}
}
