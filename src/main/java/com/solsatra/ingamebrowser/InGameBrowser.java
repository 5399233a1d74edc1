package com.solsatra.ingamebrowser;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftMVHM.R;
import com.solsatra.android.GLUtils.SUtils;

import org.json.JSONObject;

/**
 * The in-game browser: a full-screen web view over the game with a progress dialog while pages
 * load, an error dialog when one fails, and a cursor that the controller sticks move (button A
 * clicks under it). In modal mode a page that reaches a URL starting with modalUrlPrefix answers
 * the caller's BrowserCallback and closes the browser. The host reads the static fields.
 */
public class InGameBrowser extends Activity {
	/**
	 * These statics outlive the activity, so the host can read them after the browser closes.
	 */
	public static String closeReason = "";
	public static String injectedScript = "";
	public static String rewardData = "";
	public static String modalUrlPrefix = "mwvresponse:";
	public static int currentLanguage = 0;
	public static boolean isModal = false;
	public static boolean isRunning = false;
	public static InGameBrowser instance;

	/**
	 * These are static because the browser is started by an intent, which cannot carry a callback
	 * or a Message.
	 */
	private static BrowserCallback modalCallback;
	private static Message modalMessage;

	/** The error dialog's words in the languages of IGPFreemiumActivity.languages, in that order. */
	final int[] buttonTextIds = { R.string.igp_ok_en, R.string.igp_ok_fr, R.string.igp_ok_de, R.string.igp_ok_it,
			R.string.igp_ok_sp, R.string.igp_ok_jp, R.string.igp_ok_kr, R.string.igp_ok_cn, R.string.igp_ok_br,
			R.string.igp_ok_ru };
	final int[] errorMessageIds = { R.string.ingamebrowser_load_error, R.string.ingamebrowser_load_error_fr,
			R.string.ingamebrowser_load_error_de, R.string.ingamebrowser_load_error_it, R.string.ingamebrowser_load_error_sp,
			R.string.ingamebrowser_load_error_jp, R.string.ingamebrowser_load_error_kr, R.string.ingamebrowser_load_error_cn,
			R.string.ingamebrowser_load_error_br, R.string.ingamebrowser_load_error_ru };

	ProgressDialog progressDialog;
	View cursor;
	View statusView;
	InputDevice statusData;
	float leftStickX, leftStickY, rightStickX, rightStickY;
	int screenWidth, screenHeight;
	boolean keyboardVisible = false;
	private WebView webView;

	/** Opens the browser on a URL, as pop-ups do for their browser: and survey: links. */
	public static void showInGameBrowserWithUrl(String url) {
		isModal = false;
		start(url);
	}

	/**
	 * Opens the browser in modal mode for a web page's window: resultMsg, when there is one, gets
	 * the browser's web view to load that window into; otherwise the "url" of the JSON params loads.
	 */
	public static void ShowInModalMode(String params, BrowserCallback callback, Message resultMsg) {
		isModal = true;
		modalCallback = callback;
		modalMessage = resultMsg;
		String url = "";
		try {
			// When params is not JSON, or has no "url", url stays "", because optString gives ""
			// for a missing key.
			url = new JSONObject(params).optString("url");
		} catch (Exception ex) { }
		start(url);
	}

	/** Hands a modal response "name?param" (URL-encoded) to the modal caller. */
	public static void ModalRespond(String response) {
		// Only the first '?' splits the response. For example "close?a%3Db" gives the name "close"
		// and the param "a=b". Without a '?', param is "".
		int split = response.indexOf('?');
		String name = split < 0 ? response : response.substring(0, split);
		String param = split < 0 ? "" : response.substring(split + 1);
		modalCallback.onModalResponse(Uri.decode(name), Uri.decode(param));
	}

	/** Opens a URL outside the game (system browser or store); a toast tells when none may. */
	public static void openBrowser(String url) {
		// Any failure to start a viewer for the URL lands in the catch, and the player gets the
		// toast instead.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			SUtils.getActivity().startActivity(intent);
		} catch (Exception ex) {
			SUtils.runOnUiThread(new RestrictedToastTask());
		}
	}

	private static void start(String url) {
		Activity activity = SUtils.getActivity();
		// These are reset first, so the host never reads the previous browser's results as this
		// one's.
		closeReason = "";
		rewardData = "";
		// One browser at a time: a browser still open closes before the next one starts.
		activity.runOnUiThread(new CloseBrowserTask());
		activity.startActivity(new Intent(activity, InGameBrowser.class).putExtra("url", url));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// instance and isRunning are set before the cursor and status threads start below.
		instance = this;
		isRunning = true;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		FrameLayout root = new FrameLayout(this);
		webView = new BrowserWebView(this, this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new BrowserWebViewClient(this));
		root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		ImageView cursorImage = new ImageView(this);
		cursorImage.setImageResource(R.drawable.cursor);
		cursor = cursorImage;
		// setX and setY place the image's top-left corner, not its centre. On 1920×1080 that
		// corner starts at (960, 540).
		cursor.setX(screenWidth / 2);
		cursor.setY(screenHeight / 2);
		root.addView(cursor, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView status = new TextView(this);
		status.setText(R.string.ingamebrowser_controller);
		status.setVisibility(View.GONE);
		statusView = status;
		root.addView(statusView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

		setContentView(root);
		root.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, root));
		new CursorMoveThread(this).start();
		new StatusPollerThread(this).start();

		// The opener of the window gets this web view through the WebViewTransport, in place of a
		// URL load. The message is cleared so that a later browser does not hand over its view
		// again.
		if (isModal && modalMessage != null) {
			((WebView.WebViewTransport) modalMessage.obj).setWebView(webView);
			modalMessage.sendToTarget();
			modalMessage = null;
		} else {
			webView.loadUrl(getIntent().getStringExtra("url"));
		}
	}

	/** Stops the pollers and leaves; closeReason and rewardData stay for the host to read. */
	void close() {
		isRunning = false;
		dismissProgress();
		finish();
	}

	@Override
	protected void onDestroy() {
		// Only the current browser clears the statics. An older browser, closed by start() after a
		// newer one opened, must not reset the newer one's instance and isRunning.
		if (instance == this) {
			isRunning = false;
			instance = null;
		}
		webView.destroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back walks the page history first and closes the browser only when no history is left.
		if (webView.canGoBack())
			webView.goBack();
		else
			close();
	}

	void showProgress() {
		runOnUiThread(new BrowserProgressShowTask(this, getString(R.string.ingamebrowser_loading)));
	}

	void dismissProgress() {
		runOnUiThread(new BrowserProgressDismissTask(this));
	}

	/** The first connected input device with all the given source bits, or null. */
	InputDevice findInputDevice(int source) {
		for (int id : InputDevice.getDeviceIds()) {
			InputDevice device = InputDevice.getDevice(id);
			// getDevice can return null for an id whose device went away after getDeviceIds. With
			// several bits in source, a device must have all of them.
			if (device != null && (device.getSources() & source) == source)
				return device;
		}
		return null;
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		// The stick values are only stored here. The left stick is AXIS_X/Y and the right stick is
		// AXIS_Z/RZ.
		if ((event.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) {
			leftStickX = event.getAxisValue(MotionEvent.AXIS_X);
			leftStickY = event.getAxisValue(MotionEvent.AXIS_Y);
			rightStickX = event.getAxisValue(MotionEvent.AXIS_Z);
			rightStickY = event.getAxisValue(MotionEvent.AXIS_RZ);
			return true;
		}
		return super.onGenericMotionEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the keyboard is up, button A goes to the default handling instead of clicking
		// under the cursor.
		if (keyCode == KeyEvent.KEYCODE_BUTTON_A && !keyboardVisible)
			return touchAtCursor(MotionEvent.ACTION_DOWN);
		if (keyCode == KeyEvent.KEYCODE_BUTTON_B) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BUTTON_A && !keyboardVisible)
			return touchAtCursor(MotionEvent.ACTION_UP);
		return super.onKeyUp(keyCode, event);
	}

	/** Button A acts as a touch on the page under the cursor's centre. */
	private boolean touchAtCursor(int action) {
		long now = SystemClock.uptimeMillis();
		// The web view fills the root from (0, 0), so cursor coordinates are web view coordinates.
		// A 32×32 cursor at (960, 540) touches (976, 556).
		MotionEvent touch = MotionEvent.obtain(now, now, action, cursor.getX() + cursor.getWidth() / 2, cursor.getY() + cursor.getHeight() / 2, 0);
		webView.dispatchTouchEvent(touch);
		// The event is recycled after dispatch and must not be used again.
		touch.recycle();
		return true;
	}
}
