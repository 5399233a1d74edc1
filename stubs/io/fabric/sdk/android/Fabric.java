// Stand-in for Fabric (a retired crash and event reporting service that is not part of this
// project): with() starts the kits it is given; nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
	private static Fabric singleton;

	private final Kit[] kits;

	private Fabric(Kit[] kits) {
		this.kits = kits;
	}

	public static Fabric with(Context context, Kit... kits) {
		if (singleton == null)
			singleton = new Fabric(kits);
		return singleton;
	}

	public static boolean isInitialized() {
		return singleton != null;
	}

	/** The started kit of the given type, or null. */
	public static <T extends Kit> T getKit(Class<T> type) {
		if (singleton != null)
			for (Kit kit : singleton.kits)
				if (type.isInstance(kit))
					return type.cast(kit);
		return null;
	}
}
