package com.solsatra.android.GLUtils;

import android.content.Context;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solsatra.android.PackageUtils.JNIBridge;

/**
 * The host's text input: an input line over the game with the soft keyboard. When the user is
 * done, its text goes to the host and the VirtualKeyboardHider takes the line away and gives the
 * focus back to the view that had it.
 */
public class VirtualKeyboard implements TextView.OnEditorActionListener {
	/**
	 * These fields are static, so the last VirtualKeyboard built replaces the views of every
	 * earlier one.
	 */
	static View focusView;
	static ViewGroup parentLayout;
	static View inputView;

	public VirtualKeyboard(ViewGroup layout, InputFilter filter) {
		parentLayout = layout;
		EditText input = new EditText(layout.getContext());
		input.setSingleLine(true);
		input.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// This replaces any filters the EditText had with the single one given.
		input.setFilters(new InputFilter[] { filter });
		input.setOnEditorActionListener(this);
		inputView = input;
	}

	public static boolean isKeyboardVisible() {
		// Visible means the line is attached to a parent, not that the soft keyboard is up.
		return inputView != null && inputView.getParent() != null;
	}

	/** Shows the input line holding the given text; the host may call this from any thread. */
	public void show(String text) {
		SUtils.runOnUiThread(new VirtualKeyboardShower(text));
	}

	/** Takes the input line and the soft keyboard away; the host may call this from any thread. */
	public void hide() {
		// The soft keyboard closes right away; the line is removed later, on the UI thread.
		inputMethods().hideSoftInputFromWindow(inputView.getWindowToken(), 0);
		SUtils.runOnUiThread(new VirtualKeyboardHider(this));
	}

	static InputMethodManager inputMethods() {
		return (InputMethodManager) inputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// Any editor action sends the text, not only Done, and then the line closes.
		JNIBridge.NativeSendKeyboardData(view.getText().toString());
		hide();
		// Returning true consumes the action, so the editor does nothing more with it.
		return true;
	}
}
