// Stand-in for the Facebook SDK (a sign-in service that is not part of this project): the result
// of a share.
package com.facebook.share;

public interface Sharer {
	final class Result {
	}
}
