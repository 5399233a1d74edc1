/*
 * On its own thread, writes one key/value pair only to this app's provider, whose authority is the
 * package name plus ".KeyProvider".
 */
package com.solsatra.android;

import android.net.Uri;

import com.solsatra.android.GLUtils.SUtils;

final class PackageKeyWriter extends Thread {

	private String key;
	private String value;

	PackageKeyWriter(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public final void run() {
		// Takes the same lock as the other key threads, so this write is ordered with their loops.
		synchronized (DataSharing.providerAuthorities) {
			DataSharing.AddOrUpdate(Uri.parse("content://" + SUtils.getApplicationContext().getPackageName() + ".KeyProvider/key/"), key, value);			
		}
	}

}
