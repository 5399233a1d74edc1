// Stand-in for Answers' custom event (a retired event reporting service that is not part of this
// project).
package com.crashlytics.android.answers;

public class CustomEvent extends AnswersEvent {
	public CustomEvent(String eventName) {
		attributes.put("eventName", eventName);
	}
}
