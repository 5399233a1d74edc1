// Stand-in for Facebook Audience Network (an ad service that is not part of this project):
// why an ad failed.
package com.facebook.ads;

public class AdError {
	/** No ad for the placement: the stand-in gives this for an empty placement id. */
	public static final int NO_FILL_ERROR_CODE = 1001;

	private final int errorCode;
	private final String errorMessage;

	public AdError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
