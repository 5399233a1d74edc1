package com.solsatra.android.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.GLUtils.VirtualKeyboard;
import com.solsatra.android.PackageUtils.PluginSystem.PluginCallbacks;

/**
 * Gives the host a text input over the game: ShowKeyboard opens it, the typed text comes back
 * through JNIBridge.NativeSendKeyboardData, and only the characters AllowedCharsFilter lets through
 * can be typed.
 */
public class VirtualKeyboardPlugin implements PluginCallbacks {
	static VirtualKeyboard keyboard;

	public static void ShowKeyboard(String text) {
		// keyboard is made in onPluginStart; a call before that throws NullPointerException.
		keyboard.show(text);
	}

	public static void HideKeyboard() {
		keyboard.hide();
	}

	@Override
	public void onPluginStart(Activity activity, ViewGroup parentLayout) {
		// Each start makes a new keyboard, so Show and Hide act on the last layout given.
		keyboard = new VirtualKeyboard(parentLayout, new AllowedCharsFilter());
	}

	@Override
	public void onPreNativePause() {
	}

	@Override
	public void onPostNativePause() {
	}

	@Override
	public void onPreNativeResume() {
	}

	@Override
	public void onPostNativeResume() {
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
