/*
 * On its own thread, writes one key/value pair to the key table of each content provider authority
 * listed in DataSharing.providerAuthorities.
 */
package com.solsatra.android;

import android.net.Uri;

final class AllProvidersKeyWriter extends Thread {

	private String key;
	private String value;

	AllProvidersKeyWriter(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public final void run() {
		// Takes the same list lock as the other key threads, so their loops and writes do not
		// interleave.
		synchronized (DataSharing.providerAuthorities) {
			for (int i = 0, size = DataSharing.providerAuthorities.size(); i < size; i++) {
				DataSharing.AddOrUpdate(
						Uri.parse("content://" + DataSharing.providerAuthorities.get(i) + "/key/"), key, value);
			}
		}
	}

}
