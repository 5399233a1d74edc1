// Stand-in for the Vungle SDK (an ad service that is not part of this project): the listener of
// the SDK's start.
package com.vungle.publisher;

public interface VungleInitListener {
	void onSuccess();

	void onFailure(Throwable throwable);
}
