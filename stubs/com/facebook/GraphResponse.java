// Stand-in for the Facebook SDK (a sign-in service that is not part of this project): the answer
// to a Graph request, a JSON object or an error.
package com.facebook;

import org.json.JSONObject;

public final class GraphResponse {
	private final JSONObject json;
	private final FacebookRequestError error;

	public GraphResponse(JSONObject json, FacebookRequestError error) {
		this.json = json;
		this.error = error;
	}

	public FacebookRequestError getError() {
		return error;
	}

	public JSONObject getJSONObject() {
		return json;
	}
}
