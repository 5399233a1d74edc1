// Stand-in for the MoPub SDK (an ad service that is not part of this project): its error codes.
package com.mopub.mobileads;

public enum MoPubErrorCode {
	/** The SDK was not started. */
	ADAPTER_CONFIGURATION_ERROR,
	/** No video is loaded for the ad unit, or the ad unit id is empty. */
	VIDEO_NOT_AVAILABLE
}
