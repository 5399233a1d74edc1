package com.solsatra.android;

import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the program as the device does: the application, then the launcher activity. */
public final class App {
	private App() {
	}

	public static ActivityController<XamarinMainActivity> start() {
		// setup() takes the activity through create, start and resume before it returns.
		return Robolectric.buildActivity(XamarinMainActivity.class).setup();
	}

	/** The view tree below a view, one line a view, indented by depth. */
	public static String viewTree(View view) {
		StringBuilder out = new StringBuilder();
		viewTree(view, "", out);
		return out.toString();
	}

	/**
	 * Any visibility other than VISIBLE is marked hidden, and each child is indented two spaces
	 * more than its parent.
	 */
	private static void viewTree(View view, String indent, StringBuilder out) {
		out.append(indent).append(view.getClass().getName())
				.append(view.getVisibility() == View.VISIBLE ? "" : " (hidden)").append('\n');
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				viewTree(group.getChildAt(i), indent + "  ", out);
		}
	}
}
