// Stand-in for Google+ (a retired social service that is not part of this project): the +1
// button. It holds one toggle button "+1" that shows whether the player has +1'd the page; a click
// flips it and hands the listener the intent of the +1 screen, which the app starts.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

public class PlusOneButton extends FrameLayout {
	public static final String ACTION_PLUS_ONE = "com.google.android.gms.plus.action.PLUS_ONE";

	public interface OnPlusOneClickListener {
		void onPlusOneClick(Intent intent);
	}

	private final ToggleButton toggle;
	private OnPlusOneClickListener listener;
	private String url;

	public PlusOneButton(Context context) {
		super(context);
		toggle = new ToggleButton(context);
		toggle.setTextOn("+1");
		toggle.setTextOff("+1");
		toggle.setChecked(false);
		toggle.setOnClickListener(view -> {
			if (listener != null)
				listener.onPlusOneClick(new Intent(ACTION_PLUS_ONE).putExtra("url", url));
		});
		addView(toggle);
	}

	public void setOnPlusOneClickListener(OnPlusOneClickListener listener) {
		this.listener = listener;
	}

	public void initialize(String url, OnPlusOneClickListener listener) {
		this.url = url;
		this.listener = listener;
	}
}
