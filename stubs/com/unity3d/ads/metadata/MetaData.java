// Stand-in for the Unity Ads SDK (an ad service that is not part of this project): settings for
// the SDK, which take effect when committed.
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MetaData {
	private static final Map<String, Object> committed = new HashMap<>();
	private final Map<String, Object> values = new HashMap<>();

	public MetaData(Context context) {
	}

	public void set(String key, Object value) {
		values.put(key, value);
	}

	public void commit() {
		synchronized (committed) {
			committed.putAll(values);
		}
	}

	/** The committed value of a setting, or null. */
	public static Object committed(String key) {
		synchronized (committed) {
			return committed.get(key);
		}
	}
}
