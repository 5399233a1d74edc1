// Stand-in for Google Mobile Ads (an ad service that is not part of this project): a request
// with the network extras that a mediation adapter reads.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class AdRequest {
	/** The ad unit id is missing or empty. */
	public static final int ERROR_CODE_INVALID_REQUEST = 1;

	private final Map<Class<?>, Bundle> networkExtras;

	private AdRequest(Map<Class<?>, Bundle> networkExtras) {
		this.networkExtras = networkExtras;
	}

	/** What the ad says it is: without the user's consent ("npa" = "1") it is not personalized. */
	String describe(String kind) {
		for (Bundle extras : networkExtras.values())
			if ("1".equals(extras.getString("npa")))
				return kind + " (non-personalized)";
		return kind;
	}

	public static final class Builder {
		private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

		public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
			networkExtras.put(adapterClass, extras);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(new HashMap<>(networkExtras));
		}
	}
}
