// Stand-in for the Vungle SDK (an ad service that is not part of this project): the ad event
// listener.
package com.vungle.publisher;

public interface VungleAdEventListener {
	void onAdAvailabilityUpdate(String placementId, boolean isAdAvailable);

	void onAdStart(String placementId);

	void onAdEnd(String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked);

	void onUnableToPlayAd(String placementId, String reason);
}
