// Stand-in for Facebook Audience Network (an ad service that is not part of this project):
// an ad of a placement.
package com.facebook.ads;

public interface Ad {
	String getPlacementId();
}
