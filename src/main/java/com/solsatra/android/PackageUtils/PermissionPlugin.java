package com.solsatra.android.PackageUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.view.ViewGroup;

import com.solsatra.android.GLUtils.SUtils;
import com.solsatra.android.PackageUtils.PluginSystem.PluginCallbacks;

/**
 * Asks for the location permission: an info dialog first, then Android's request, then a retry
 * dialog (Retry, or Open Settings once Android no longer asks) until it is granted or cancelled.
 * The dialogs' buttons only set flags, which the request thread polls; plugins get no permission
 * result, so the answer is checked when the activity resumes.
 */
public class PermissionPlugin implements PluginCallbacks
{
    static Activity activity;
    /**
     * Volatile, because the UI thread sets these and the request thread polls them; without it the
     * poll might never see the change.
     */
    static volatile boolean infoDialogClosed;
    /** 0 while the retry dialog is open, then 1 cancel, 2 retry, 3 in the settings. */
    static volatile int retryDialogAction;
    /**
     * Written only in onPostNativeResume and read by the request thread.
     */
    private static volatile int resumeCount;

    static final String[] LOCATION = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
    /**
     * A dialog answer or a resume is seen at most about 100 ms late.
     */
    private static final int POLL_MS = 100;

    public static boolean isLocationPermissionEnabled()
    {
        // Below Android 6 both are granted at install, so the request below never runs there.
        Context context = SUtils.getApplicationContext();
        // Either permission is enough, so coarse location alone counts as enabled.
        return context.checkPermission(LOCATION[0], Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED
            || context.checkPermission(LOCATION[1], Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Called by the native side; returns at once. The outcome is read later through
     * isLocationPermissionEnabled().
     */
    public static void RequestLocationPermission(final String title, final String message, final String retryTitle, final String retryMessage)
    {
        // When the permission is already granted, no dialog is shown and no thread is started.
        if (isLocationPermissionEnabled())
            return;
        // A thread of its own, because askForLocation sleeps while it polls and must not block the
        // native or UI thread.
        new Thread(new AskLocationTask(title, message, retryTitle, retryMessage), "LocationPermission").start();
    }

    static void askForLocation(String title, String message, String retryTitle, String retryMessage) throws InterruptedException
    {
        // Cleared before the dialog is posted, so a true left from an earlier run does not skip
        // the wait.
        infoDialogClosed = false;
        SUtils.runOnUiThread(new PermissionDialogTask(title, message));
        while (!infoDialogClosed)
            Thread.sleep(POLL_MS);

        // The count is taken before the request, because Android's permission dialog pauses the
        // activity; the next resume marks the user's answer.
        int resumes = resumeCount;
        SUtils.runOnUiThread(new RequestPermissionsTask());
        waitForResumeAfter(resumes);

        while (!isLocationPermissionEnabled())
        {
            // Reset on every pass, so the answer from the previous pass does not end this wait.
            retryDialogAction = 0;
            resumes = resumeCount;
            boolean askedNoMore = !activity.shouldShowRequestPermissionRationale(LOCATION[0]);
            SUtils.runOnUiThread(new PermissionRetryDialogTask(retryTitle, retryMessage, askedNoMore));
            while (retryDialogAction == 0)
                Thread.sleep(POLL_MS);

            // 1 (cancel) ends the flow with the permission still missing.
            if (retryDialogAction == 1)
                return;
            // Only 2 asks Android again; with 3 the user is already in the settings. Both wait for
            // the next resume before checking.
            if (retryDialogAction == 2)
                SUtils.runOnUiThread(new RequestPermissionsTask());
            waitForResumeAfter(resumes);
        }
    }

    private static void waitForResumeAfter(int resumes) throws InterruptedException
    {
        // There is no time limit, so the thread keeps waiting as long as the activity does not
        // resume.
        while (resumeCount == resumes)
            Thread.sleep(POLL_MS);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        return false;
    }

    public void onPluginStart(Activity act, ViewGroup viewGroup)
    {
        activity = act;
    }

    public void onPreNativePause()
    {
    }

    public void onPostNativePause()
    {
    }

    public void onPreNativeResume()
    {
    }

    public void onPostNativeResume()
    {
        // Counts every resume, not only those after a request; the request thread only compares
        // the counts.
        resumeCount++;
    }
}
