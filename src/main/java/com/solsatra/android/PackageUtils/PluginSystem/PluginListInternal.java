/*
 * Ordered list of plugin class names that PluginDispatcher.startPlugins loads first, before the
 * external list.
 */
package com.solsatra.android.PackageUtils.PluginSystem;

public class PluginListInternal {
        
    /**
     * These entries come before every external plugin in each dispatch loop, so they get the first
     * chance to consume an activity result. A name that cannot be loaded, cannot be instantiated
     * or is not a PluginCallbacks is skipped. A class name already registered is not added again.
     */
    public static String[] internalPlugins = {
            "com.solsatra.pushnotification.PushNotificationPlugin",
            "com.solsatra.android.PackageUtils.VirtualKeyboardPlugin",
            "com.solsatra.android.GLUtils.controller.HidControllerPlugin",
            "com.solsatra.android.PackageUtils.GoogleAnalyticsTrackerPlugin",
            "com.solsatra.android.PackageUtils.LocationPlugin",
            "com.solsatra.android.PackageUtils.LogoViewPlugin",
            "com.solsatra.android.GLUtils.TrackingPlugin",
            "com.solsatra.android.PackageUtils.AppDetectionPlugin",
            "com.solsatra.android.PackageUtils.PermissionPlugin",
            "com.solsatra.android.PackageUtils.ClipboardPlugin",
            "com.solsatra.android.PackageUtils.AudioListenerPlugin",
            "com.solsatra.android.PackageUtils.QALogsPlugin",
            "com.solsatra.android.PackageUtils.GoogleAdIdPlugin",
            "com.solsatra.android.PackageUtils.AdBlockerPlugin"
    };
}
