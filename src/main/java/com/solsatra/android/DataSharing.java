package com.solsatra.android;

import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import com.solsatra.android.GLUtils.SUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares keys between the maker's apps: each of them holds a KeyProvider (authority
 * "<package>.KeyProvider", path "key/"). The host sets and deletes keys; threads do the writes,
 * one at a time under the lock of the list of authorities.
 */
public class DataSharing {

	/** The KeyProvider authorities of the installed apps; also the lock of every write and delete. */
	static final List<String> providerAuthorities = new ArrayList<>();

	/** Writes the key to every app's KeyProvider. */
	public static void setSharedValue(String key, String value) {
		// The list is rebuilt before each shared write, so apps installed since the last call are
		// included.
		findProviders();
		// The write happens on another thread, so this returns before any provider is updated.
		new AllProvidersKeyWriter(key, value).start();
	}

	/** Writes the key to this app's KeyProvider only. */
	public static void setLocalValue(String key, String value) {
		new PackageKeyWriter(key, value).start();
	}

	/** Deletes the key from every app's KeyProvider. */
	public static void deleteSharedValue(String key) {
		findProviders();
		new KeyDeleter(key).start();
	}

	/** Updates the key's row in the provider at uri, or inserts one; an unreachable provider is skipped. */
	static void AddOrUpdate(Uri uri, String key, String value) {
		ContentValues values = new ContentValues();
		values.put("key", key);
		values.put("value", value);
		try {
			// update returns the number of rows changed; 0 means no row holds the key, so one is
			// inserted. A first write inserts, and a second write updates.
			if (SUtils.getApplicationContext().getContentResolver().update(uri, values, "key=?", new String[] { key }) == 0)
				SUtils.getApplicationContext().getContentResolver().insert(uri, values);
		} catch (Exception e) {
		}
	}

	private static void findProviders() {
		// The package list is read outside the lock, and only the clear and refill hold it, so a
		// writer under the lock never sees a half-built list.
		List<PackageInfo> packages = SUtils.getApplicationContext().getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
		synchronized (providerAuthorities) {
			providerAuthorities.clear();
			for (PackageInfo info : packages) {
				// A package that declares no providers has a null array.
				if (info.providers == null)
					continue;
				// Only a provider named after its own package counts: com.example.game.KeyProvider
				// inside com.example.game.
				for (ProviderInfo provider : info.providers)
					if (provider.authority != null && provider.authority.equals(info.packageName + ".KeyProvider"))
						providerAuthorities.add(provider.authority);
			}
		}
	}
}
