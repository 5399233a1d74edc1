// Stand-in for the Facebook SDK (a sign-in service that is not part of this project): the error of
// a Graph request, from the Graph API's "error" object or from the connection.
package com.facebook;

public final class FacebookRequestError {
	private final String errorMessage;
	private final String errorUserMessage;

	public FacebookRequestError(String errorMessage, String errorUserMessage) {
		this.errorMessage = errorMessage;
		this.errorUserMessage = errorUserMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getErrorUserMessage() {
		return errorUserMessage;
	}
}
