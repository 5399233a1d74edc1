// Stand-in for Answers' level end event (a retired event reporting service that is not part of
// this project).
package com.crashlytics.android.answers;

public class LevelEndEvent extends AnswersEvent {
	public void putLevelName(String levelName) {
		attributes.put("levelName", levelName);
	}

	public void putSuccess(boolean success) {
		attributes.put("success", success);
	}

	public void putScore(Number score) {
		attributes.put("score", score);
	}
}
