// Stand-in for Crashlytics' native crash kit (a retired crash reporting service that is not part
// of this project): a kit that Fabric starts and that does nothing.
package com.crashlytics.android.ndk;

import io.fabric.sdk.android.Kit;

public class CrashlyticsNdk extends Kit {
}
