package com.solsatra.android.GLUtils;

import android.view.ViewGroup;
import android.widget.EditText;

/** Puts the VirtualKeyboard's input line on top of the game and opens the soft keyboard on it. */
final class VirtualKeyboardShower implements Runnable {
	private final String text;

	VirtualKeyboardShower(String text) {
		this.text = text;
	}

	@Override
	public final void run() {
		EditText input = (EditText) VirtualKeyboard.inputView;
		input.setText(text);
		// Only the first show records the focus and attaches the line; a show while the line is
		// visible just replaces the text.
		if (!VirtualKeyboard.isKeyboardVisible()) {
			// Saved before the line takes focus, so that hiding can give the focus back.
			VirtualKeyboard.focusView = VirtualKeyboard.parentLayout.getRootView().findFocus();
			VirtualKeyboard.parentLayout.addView(input, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		input.requestFocus();
		VirtualKeyboard.inputMethods().showSoftInput(input, 0);
	}
}
