// Stand-in for the mod-menu class that FrameworkApplication starts; the real one is not part of
// this project, so starting it does nothing.
package uk.lgl;

import android.content.Context;

public class MainActivity {
	public static void Start(Context context) {
	}
}
