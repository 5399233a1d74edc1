// Stand-in for an event of Fabric's Answers (a retired event reporting service that is not part
// of this project): its attributes in the order they were put.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AnswersEvent {
	final Map<String, Object> attributes = new LinkedHashMap<>();

	public void putCustomAttribute(String key, String value) {
		attributes.put(key, value);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + attributes;
	}
}
