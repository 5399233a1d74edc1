/*
 * Passes plugin lifecycle events to the static controller cursor. Start builds the cursor on the
 * given root layout and hides it. The post-native pause hides a visible cursor, and the
 * post-native resume shows it again.
 */
package com.solsatra.android.GLUtils.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.PackageUtils.PluginSystem.PluginCallbacks;

public class ControllerPointerPlugin implements PluginCallbacks {

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // No activity result is ever handled here.
        return false;
    }

    @Override
    public void onPluginStart(Activity activity, ViewGroup rootLayer) {
        ControllerPointer.initCursor(activity,rootLayer);
    }

    @Override
    public void onPostNativePause() {
        ControllerPointer.pointerOnPause();
    }

    @Override
    public void onPostNativeResume() {
        ControllerPointer.pointerOnResume();
    }

    @Override
    public void onPreNativePause() {
    }

    @Override
    public void onPreNativeResume() {
    }
}
