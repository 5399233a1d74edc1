/*
 * One-shot watchdog. start schedules a single run after interval milliseconds, which cancels the
 * shared HTTP object and marks it failed, unless stop cancels the timer first.
 */
package com.solsatra.android.GLUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ConnectionTimer extends TimerTask
{
    private static Timer timer;

    public static void start(long interval)
    {
        // Each start replaces the static timer, so stop only cancels the most recent one.
        timer = new Timer();
        timer.schedule(new ConnectionTimer(), interval);
    }

    public static void stop()
    {
        // Requires an earlier start, because timer is null until then.
        timer.cancel();
    }

    @Override
    public void run()
    {
        HTTP whttp = XPlayer.getWHTTP();
        whttp.cancel();
        whttp.hasError = true;
        whttp.inProgress = false;
    }
}
