// Stand-in for Answers' level start event (a retired event reporting service that is not part of
// this project).
package com.crashlytics.android.answers;

public class LevelStartEvent extends AnswersEvent {
	public void putLevelName(String levelName) {
		attributes.put("levelName", levelName);
	}
}
