/*
 * On its own thread, deletes one key's row from the key table of each content provider authority
 * in DataSharing.providerAuthorities.
 */
package com.solsatra.android;

import android.net.Uri;

import com.solsatra.android.GLUtils.SUtils;

final class KeyDeleter extends Thread {

	private String key;

	KeyDeleter(String key) {
		this.key = key;
	}

	public final void run() {
		synchronized (DataSharing.providerAuthorities) {
			for (int i = 0, size = DataSharing.providerAuthorities.size(); i < size; i++) {
				Uri uri = Uri.parse("content://" + DataSharing.providerAuthorities.get(i) + "/key/");
				try {
					// An exception from one provider is swallowed, so the remaining authorities
					// are still tried.
					SUtils.getApplicationContext().getContentResolver()
							.delete(uri, "key='" + key + "'", null);
				} catch (Exception e) {}
			}
		}
	}

}
