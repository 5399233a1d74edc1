/*
 * Static entry points between native code and the Java pop-up library. Java-to-native methods
 * forward view state, download state, error codes, tracked URLs and log lines to native functions.
 * Native-to-Java methods delegate to the PopUpsManager singleton, and the activity kept here is
 * used to move work onto the UI thread. The expected call order is InitBridgeLibrary, InitPopUps,
 * SetPopUpsViewSize, then ShowPopUpsView; later calls can hide, script, recolor or destroy the
 * pop-up.
 */
package com.solsatra.popupslib;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.solsatra.popupslib.PopUpsManager.PopUpsError;

import java.util.concurrent.FutureTask;

public class PopUpsBridgeClass {
    /**
     * Set only by InitBridgeLibrary and null until then.
     */
    private static Activity activity;

    ////////////////////////////////////////////////////////////////////////////
    //////// Native Methods
    ////////////////////////////////////////////////////////////////////////////
    public static native void nativeOnViewState(int nState);

    public static native void nativeOnDownloadState(int nState);

    public static native void nativeOnErrorMessage(int nErrorCode);

    public static native void nativeOnAssetTracking(String url);

    public static native void nativeLog(int type, String tag, String message, int errorCode);

    ////////////////////////////////////////////////////////////////////////////
    //////// Java -> C++ Methods
    ////////////////////////////////////////////////////////////////////////////
    public static void OnViewState(int nState) {
        // State values are ViewState codes, for example 1 for invisible and 2 for visible.
        nativeOnViewState(nState);
    }

    public static void OnDownloadState(int nState) {
        nativeOnDownloadState(nState);
    }

    public static void OnErrorMessage(int nErrorCode) {
        // Error values are PopUpsError codes, from -1 for undefined to 6 for web view creation
        // failure.
        nativeOnErrorMessage(nErrorCode);
    }

    public static void OnAssetTracking(String url) {
        nativeOnAssetTracking(url);
    }

    public static void Log(int type, String tag, String message, int errorCode) {
        nativeLog(type, tag, message, errorCode);
    }

    ////////////////////////////////////////////////////////////////////////////
    //////// C++ -> Java Methods
    ////////////////////////////////////////////////////////////////////////////

    public static void InitBridgeLibrary(Activity activity, RelativeLayout layout) {
        // The manager ignores null arguments and reports code -1, but the activity is stored here
        // regardless.
        PopUpsManager.GetInstance().init(activity, layout);
        PopUpsBridgeClass.activity = activity;
    }

    public static boolean InitPopUps() {
        // Replaces any existing view component with a new one that has no viewport yet, so
        // SetPopUpsViewSize must follow before ShowPopUpsView.
        return PopUpsManager.GetInstance().initViewComponent();
    }

    /**
     * Runs the show task on the UI thread and blocks the calling thread until it returns. If
     * called on the UI thread itself, runOnUiThread runs the task at once.
     */
    public static int ShowPopUpsView(String path, String dynamicResources) {
        PopUpsError returnValue = PopUpsError.E_UNDEFINED;
        try {
            ShowPopUpsTask task = new ShowPopUpsTask(path, dynamicResources);
            FutureTask<PopUpsError> result = new FutureTask<PopUpsError>(task);
            activity.runOnUiThread(result);
            // Any exception, including one from a null activity or an interrupted wait, leaves the
            // result at E_UNDEFINED, so the caller gets -1.
            returnValue = result.get();
        } catch (Exception e) {
        }
        return returnValue.getCode();
    }

    public static void HidePopUpsView() {
        if (activity != null) {
            // Posted rather than run directly because hiding rebuilds views, which must happen on
            // the UI thread.
            activity.runOnUiThread(new HidePopUpsTask());
        }
    }

    public static void DestroyPopUps() {
        // Requires InitBridgeLibrary to have set the activity.
        activity.runOnUiThread(new DestroyPopUpsTask());
    }

    public static void OnControllerEvent(int buttonID, double buttonState) {
        // Requires InitPopUps, since the manager uses its view component without a null check.
        PopUpsManager.GetInstance().sendControllerEvent(buttonID, buttonState);
    }

    public static void CallJavascript(String javascript) {
        PopUpsManager.GetInstance().callJavascript(javascript);
    }

    public static void SetBackgroundColor(int alpha, int red, int green, int blue) {
        // Components are 0–255; the web view must already exist.
        PopUpsManager.GetInstance().setBackgroundColor(alpha, red, green, blue);
    }

    public static int PopUpsViewState() {
        return PopUpsManager.GetInstance().getViewState();
    }

    public static void SetPopUpsViewSize(int x, int y, int width, int height) {
        // Takes effect the next time the web view is built, which happens on every show and hide.
        PopUpsManager.GetInstance().getViewComponent().setViewport(x, y, width, height);
    }

    public static void SetDataSurvey(String dataSurvey) {
        // The survey string is appended to "survey:" URLs opened from the page.
        PopUpsManager.GetInstance().setDataSurvey(dataSurvey);
    }

}
