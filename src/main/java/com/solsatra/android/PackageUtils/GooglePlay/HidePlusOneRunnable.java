package com.solsatra.android.PackageUtils.GooglePlay;

import com.solsatra.android.PackageUtils.GooglePlayGamesPlugin;

/**
 * Takes the +1 button out of the game layout; runs on the UI thread. Show adds it again.
 */
final class HidePlusOneRunnable implements Runnable {
    public void run() {
        // The button is read when this runs, not when it is posted.
        GooglePlayGamesPlugin.getViewRef().removeView(GPPlusOne.plusOneButton);
    }
}
