// Stand-in for Fabric's Answers (a retired event reporting service that is not part of this
// project): the events it is given go to the device log.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
	private static final Answers instance = new Answers();

	public static Answers getInstance() {
		return instance;
	}

	public void logLevelStart(LevelStartEvent event) {
		Log.d("Answers", event.toString());
	}

	public void logLevelEnd(LevelEndEvent event) {
		Log.d("Answers", event.toString());
	}

	public void logCustom(CustomEvent event) {
		Log.d("Answers", event.toString());
	}
}
