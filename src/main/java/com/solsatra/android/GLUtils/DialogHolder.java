package com.solsatra.android.GLUtils;

import android.app.AlertDialog;

/**
 * The dialog that ends the game: the host shows it, from any thread, when the game can't go on;
 * its one button (an ExitClickListener) ends the app.
 */
public final class DialogHolder implements Runnable {
	private final String title;
	private final String message;
	private final String button;

	private DialogHolder(String title, String message, String button) {
		this.title = title;
		this.message = message;
		this.button = button;
	}

	public static void ShowExitDialog(String title, String message, String button) {
		// Posted to the UI thread because the dialog must be built there.
		SUtils.runOnUiThread(new DialogHolder(title, message, button));
	}

	@Override
	public void run() {
		// SUtils.getActivity must be set. The dialog can't be cancelled, so back or a tap outside
		// won't close it and the button is the only way out.
		new AlertDialog.Builder(SUtils.getActivity()).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton(button, new ExitClickListener(this)).show();
	}
}
