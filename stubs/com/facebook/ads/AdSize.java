// Stand-in for Facebook Audience Network (an ad service that is not part of this project):
// banner sizes in dp.
package com.facebook.ads;

public final class AdSize {
	public static final AdSize BANNER_320_50 = new AdSize("320x50");
	public static final AdSize BANNER_HEIGHT_90 = new AdSize("full width x 90");

	private final String name;

	private AdSize(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
