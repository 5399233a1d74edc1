/*
 * Runnable that tears down the pop-up view through the manager singleton; the bridge posts it to
 * the UI thread.
 */
package com.solsatra.popupslib;

final class DestroyPopUpsTask implements Runnable {
    @Override
    public final void run() {
        PopUpsManager.GetInstance().destroy();
    }
}
