/*
 * Wraps a WebView for native code identified by the long parent pointer. Public calls become task
 * objects run through Utils.RunOnMainThread, or RunOnMainThreadAsync for Pause and Resume. Those
 * tasks read and change the package-private fields such as webView, solidBlackView and buttons.
 * Load, script and touch events come back through the On... methods and onTouch, which call static
 * native functions with parent unless isReleased is set. Full-screen state lives in
 * isPresentingFullScreen, and CloseFullScreen undoes it, including removal of the black backdrop
 * view.
 */
package com.solsatra.glads;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.util.HashMap;

public class AndroidWebView implements View.OnTouchListener
{
	private static String TAG = "GLADS";
	
	/**
	 * Starts null; CloseFullScreen dereferences it without a check, so it must run only after the
	 * web view exists.
	 */
	WebView webView = null;
	View solidBlackView = null;
	int orientation = 0;
	boolean isPresentingFullScreen;
	/**
	 * Once true, every On... callback and onTouch return without calling native code, and
	 * ShouldOpenURL answers true.
	 */
	boolean isReleased = false;
	boolean openWithModalWebview = false;
	String modalWebviewParams = "{}";
	boolean isPaused = false;
	
	long parent;
	/**
	 * Image buttons keyed by the integer tag that AddButton, RemoveButton and SetButtonBounds pass
	 * to their tasks.
	 */
	HashMap<Integer, ImageButton> buttons;
	
	/**
	 *  Creates the web view wrapper for a native parent
	 * @param pParent the parent as a long
	 */
	public AndroidWebView(long pParent)
	{
		isPresentingFullScreen = false;
		parent = pParent;
		buttons = new HashMap<Integer, ImageButton>();
		
	    // start the webview on the ui thread
		StartWebView();
	}
	
	void AddButton(byte[] imageData, int posX, int posY, int width, int height, int tag)
	{
	    Utils.RunOnMainThread(new AddButtonTask(this, tag, imageData, width, height, posX, posY));
	}
	
	/**
	 * Add a SolidBlackView to parent
	 */
	public void AddSolidBlackViewToParent()
	{
		Utils.RunOnMainThread(new ShowSolidBlackViewTask(this));
	}

    public void BringToFront()
    {
    	Utils.RunOnMainThread(new BringWebViewToFrontTask(this));
    }
	
	void ClearCacheAndCookies()
	{
		Utils.RunOnMainThread(new ClearWebViewDataTask(this));
	}
	
	/**
	 * Synchronized on this and guarded by isPresentingFullScreen, so a repeated call, or one made
	 * outside full screen, returns at once. The view is hidden while Utils.RestoreOrientation runs
	 * and shown again afterwards. The black backdrop is removed last.
	 */
	void CloseFullScreen()
	{
		synchronized (this)
		{
			if (!isPresentingFullScreen)
				return;
				
			isPresentingFullScreen = false;
			
			webView.setVisibility(View.GONE);
			Utils.RestoreOrientation();
			webView.setVisibility(View.VISIBLE);
			
			RemoveSolidBlackViewFromParent();
		}
	}
	
	public void DismissFullScreen()
	{
		Utils.RunOnMainThread(new CloseFullScreenTask(this));
	}
	
	void EnableModalWebView()
	{
		openWithModalWebview = true;
	}
	
	public void EvaluateJavaScript(String script, int callbackId)
	{
		Utils.RunOnMainThread(new JavascriptCallbackTask(this, script, callbackId));
	}

	/**
	 * Get a LayoutParams element
	 * @param x x value for the particular LayoutParams
	 * @param y y value for the particular LayoutParams
	 * @param width width value for the particular LayoutParams
	 * @param height height height value for the particular LayoutParams
	 * @return android.view.ViewGroup.LayoutParams a LayoutParams element
	 */
	public android.view.ViewGroup.LayoutParams GetLayoutParams(int x, int y, int width, int height)
	{
		// For RelativeLayout and FrameLayout parents, the position becomes the left and top
		// margins, so x 10 and y 20 give margins (10, 20, 0, 0). RelativeLayout also pins the view
		// to the parent's top-left corner, so the margins are measured from there. AbsoluteLayout
		// takes x and y directly.
		android.view.ViewGroup.LayoutParams layoutParams = null;

		ViewGroup parentView = Utils.GetParentView();
		if (parentView instanceof RelativeLayout)
		{
			RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width, height);
			layoutParams = relativeLayoutParams;
		    relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			relativeLayoutParams.setMargins(x, y, 0, 0);
		}
		else if (parentView instanceof FrameLayout)
		{
			FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(width, height);
			layoutParams = frameLayoutParams;
			frameLayoutParams.setMargins(x, y, 0, 0);
		}
		else if (parentView instanceof AbsoluteLayout)
		{
			layoutParams = new AbsoluteLayout.LayoutParams(width, height, x, y);
		}
		else
		{
			// other layouts are not supported, null is returned
		}
	
		return layoutParams;
	}

	/**
	 * Get the time reported by the native side
	 * @return The native time value.
	 */
	public long GetTime()
	{
		return NativeGetTime();
	}
	
	public WebView GetWebView()
	{
		return webView;
	}
	
	public void LoadHTMLFile(String path)
	{
		Utils.RunOnMainThread(new LoadFileTask(this, path));
	}
	
	public void LoadHTMLString(String html, String originalURL)
	{
		Utils.RunOnMainThread(new LoadDataTask(this, originalURL, html));
	}
	
	public void LoadURL(String url)
	{		
		Utils.RunOnMainThread(new LoadUrlTask(this, url));
	}
	
	public void OnCreateWindow(long createTime, String url)
	{
		if (isReleased)
			return;
		
		NativeOnCreateWindow(parent, createTime, url);
	}
	
	public void OnFailedLoad(String error)
	{
		if (isReleased)
			return;
		
		NativeOnFailedLoad(parent, error);
	}
	
	public void OnFinishLoad()
	{
		if (isReleased)
			return;
		
		NativeOnFinishLoad(parent);
	}
	
	@SuppressWarnings("unused")
	@JavascriptInterface
	public void OnJavaScriptEvaluated(String result, int callbackId)
	{
		// Page script can call this through @JavascriptInterface, so it runs on a WebView
		// background thread rather than the main thread. callbackId is the value
		// EvaluateJavaScript was given.
		if (isReleased)
			return;
		
		NativeOnJavaScriptEvaluated(parent, result, callbackId);
	}
	
	public void Pause()
	{
		// Uses the async variant, as Resume does, unlike the other posted tasks here.
		Utils.RunOnMainThreadAsync(new PauseWebViewTask(this));
	}
	
	public void PresentFullScreen(int orientation)
	{
		Utils.RunOnMainThread(new EnterFullScreenTask(this, orientation));
	}
	
	public void Release()
	{
		Utils.RunOnMainThread(new ReleaseWebViewTask(this));
	}
	
	void RemoveButton(int tag)
	{
		Utils.RunOnMainThread(new RemoveButtonTask(this, tag));
	}
	
	// completely remove the solid black view from his parent
	void RemoveSolidBlackViewFromParent()
	{
		// Returns early when no backdrop exists and clears the field after removal, so a repeated
		// call does nothing.
		if (solidBlackView == null)
			return;
		
    	ViewGroup parentView = Utils.GetParentView();
    	parentView.removeView(solidBlackView);
    	solidBlackView = null;
	}

	public void Resume()
	{
		Utils.RunOnMainThreadAsync(new ResumeWebViewTask(this));
	}
	
	public void RunJavaScript(String script)
	{
		Utils.RunOnMainThread(new EvaluateJavascriptTask(this, script));
	}
	
	public void SetBounds(int x, int y, int width, int height)
	{
		Utils.RunOnMainThread(new SetWebViewLayoutTask(this, x, y, width, height));
	}
	
	void SetButtonBounds(int tag, int x, int y, int width, int height)
	{
		Utils.RunOnMainThread(new SetButtonLayoutTask(this, tag, width, height, x, y));
	}
	
	public void SetInitialScale(int scalePercent)
	{		
		Utils.RunOnMainThread(new SetInitialScaleTask(this, scalePercent));
	}

	public void SetOrientation(int value)
	{
		// GetOrientation reports 1 for portrait or 2 for landscape; a black backdrop is added only
		// when value differs. The value is stored and forwarded to Utils.SetOrientation either
		// way.
		if (AndroidDevice.GetOrientation() != value)
			AddSolidBlackViewToParent();
		
		orientation = value;
		Utils.SetOrientation(value);
	}
	
	public void SetUseWideViewPort(boolean value)
	{
		Utils.RunOnMainThread(new SetUseWideViewPortTask(this, value));
	}
	
	void SetUserAgent(String value)
	{
		Utils.RunOnMainThread(new SetUserAgentTask(this, value));
	}
	
	public void SetVisible(boolean value)
	{
		Utils.RunOnMainThread(new SetVisibleTask(this, value));
	}
	
	public boolean ShouldOpenURL(String url)
	{
		if (isReleased)
			return true;
		
		return NativeShouldOpenURL(parent, url);
	}
	
	public void StartWebView()
	{
		Utils.RunOnMainThread(new InitWebViewTask(this, this));
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Returning false leaves the touch unconsumed, so the WebView still handles it; native
		// code only receives a notification.
		if (isReleased)
			return false;
		
		NativeOnTouch(parent);
		return false;
	}
	
	native public static void NativeButtonClicked(long nativePointer, int tag);
	native public static long NativeGetTime();
	native public static void NativeOnCreateWindow(long nativePointer, long createTime, String url);
	native public static void NativeOnFailedLoad(long nativePointer, String error);
	native public static void NativeOnFinishLoad(long nativePointer);
	native public static void NativeOnJavaScriptEvaluated(long nativePointer, String result, int callbackId);
	native public static void NativeOnTouch(long nativePointer);
	native public static boolean NativeShouldOpenURL(long nativePointer, String url);
}
