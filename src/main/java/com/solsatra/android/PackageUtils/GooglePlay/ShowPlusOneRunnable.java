package com.solsatra.android.PackageUtils.GooglePlay;

/**
 * Shows the +1 button at x, y in the game layout; runs on the UI thread.
 */
final class ShowPlusOneRunnable implements Runnable {
    private final int x;
    private final int y;

    ShowPlusOneRunnable(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
    }

    public void run() {
        // x and y are fixed when the task is made, not when it runs.
        GPPlusOne.InsideShowPlusOneButton(x, y);
    }
}
