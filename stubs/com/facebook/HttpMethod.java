// Stand-in for the Facebook SDK (a sign-in service that is not part of this project): the method
// of a Graph request.
package com.facebook;

public enum HttpMethod {
	GET, POST, DELETE
}
