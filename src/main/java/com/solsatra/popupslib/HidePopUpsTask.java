/*
 * Runnable that hides the current pop-up view; the bridge posts it to the UI thread.
 */
package com.solsatra.popupslib;

final class HidePopUpsTask implements Runnable {
    @Override
    public final void run() {
        // Requires a view component to exist, since getViewComponent returns null before
        // InitPopUps and after destroy.
        PopUpsManager.GetInstance().getViewComponent().hideView();
    }
}
