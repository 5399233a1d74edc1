/*
 * Loops while the controller listener is on, checking for joysticks when flagged, then sleeping
 * the given number of seconds; any exception ends the loop.
 */
package com.solsatra.android.GLUtils.controller;

import java.util.TimerTask;

final class JoystickPollTask extends TimerTask {
    private int intervalSeconds = 0;

    JoystickPollTask(int interval) {
        this.intervalSeconds = interval;
    }
    @Override
    public final void run() {
        try {
            while (StandardHIDController.isListening) {
                if (StandardHIDController.shouldCheckJoysticks)
                    StandardHIDController.CheckForJoysticks();

                // With an interval of zero the loop does not pause between passes.
                Thread.sleep(intervalSeconds * 1000);
            }
        } catch (Exception ex) {
        }
    }
}
