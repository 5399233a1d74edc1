/*
 * Process-wide owner of the pop-up view component, the host activity and the parent layout, plus a
 * shared progress dialog. The bridge and the tasks reach it through the lazily created singleton.
 * init stores the activity and layout, initViewComponent creates the component, and most other
 * methods forward to that component. Some of them check for null first, while sendControllerEvent,
 * setBackgroundColor and setDataSurvey require InitPopUps to have run. The nested enums define the
 * integer codes passed to native code.
 */
package com.solsatra.popupslib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;

import java.util.Locale;

public class PopUpsManager {

    /**
     * Created on the first GetInstance call and kept for the life of the process.
     */
    private static PopUpsManager instance;

    /**
     * Package-visible so ProgressDialogTask can create, replace and clear it on the UI thread.
     */
    ProgressDialog progressDialog;

    Activity activity;
    private RelativeLayout layout;

    /**
     * Null until initViewComponent runs and again after destroy.
     */
    private PopUpsViewComponent viewComponent = null;

    private PopUpsManager() {

    }

    static public PopUpsManager GetInstance() {
        if (instance == null) {
            instance = new PopUpsManager();
        }

        return instance;
    }

    /**
     * True only when the singleton exists and its view state code is 2 (visible).
     */
    public static boolean IsPopupShow() {
        if(instance != null && instance.getViewState() == ViewState.E_VS_VISIBLE.getCode()) {
            return true;
        }

        return false;
    }

    /**
     * Static wrapper so tasks can report error codes without going through the bridge class
     * directly.
     */
    public static void OnErrorMessage(int nErrorCode) {
        PopUpsBridgeClass.OnErrorMessage(nErrorCode);
    }

    public final void sendControllerEvent(int nButtonID, double dButtonState) {
        // With nButtonID 16 and state 0.0 this builds "onControllerEvent(16, 0.000000)" in any
        // locale.
        String javascript = String.format(Locale.US, "onControllerEvent(%d, %f)", nButtonID, dButtonState);
        viewComponent.callJavascript(javascript);
    }

    public final void setBackgroundColor(int alpha, int red, int green, int blue) {
        viewComponent.setBackgroundColor(alpha, red, green, blue);
    }

    /**
     * Returns true when a visible pop-up consumed the back key, in which case the host should not
     * handle it further.
     */
    public static boolean handleBackKey() {
        if (instance != null && instance.viewComponent != null) {
            return instance.viewComponent.handleBack();
        }
        return false;
    }

    public final void init(Activity activity, RelativeLayout parentLayout) {
        // On a null argument the error code -1 is sent to native code and any previously stored
        // activity and layout are kept.
        if (activity == null || parentLayout == null) {
            PopUpsBridgeClass.OnErrorMessage(PopUpsError.E_UNDEFINED.getCode());
            return;
        }

        this.activity = activity;
        layout = parentLayout;
    }

    public final void callJavascript(String javascript) {
        if (viewComponent != null) {
            viewComponent.callJavascript(javascript);
        }
    }

    public final boolean initViewComponent() {
        // Every call discards the previous component without destroying its web view. The check
        // below is always true, because a constructor never yields null.
        viewComponent = new PopUpsViewComponent(this);

        return viewComponent != null;
    }

    public final int getViewState() {
        if (viewComponent != null) {
            return viewComponent.getViewState();
        }

        // Without a component the state is -1 (undefined).
        return ViewState.E_VS_UNDEFINED.getCode();
    }

    public final void setDataSurvey(String dataSurvey) {
        viewComponent.dataSurvey = dataSurvey;
    }

    /**
     * Drops the component only when an activity is set; without one the component stays. The
     * activity and layout stay, so InitPopUps can show pop-ups again.
     */
    public final void  destroy() {
        if (viewComponent == null) {
            return;
        }
        if (activity != null) {
            // The web view is removed and destroyed first, then any progress dialog is dismissed
            // on the UI thread.
            viewComponent.destroyView();

            activity.runOnUiThread(new ProgressDialogTask(this, false, ""));

            viewComponent = null;
        }
    }

    public final void openExternalUrl(String url) {
        // Null or empty URLs are ignored.
        if (url == null || url.isEmpty()) {
            return;
        }
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Exceptions from startActivity, such as when no app handles the URL, are swallowed.
            activity.startActivity(intent);
        } catch (Exception exception) {
        }
    }

    public final PopUpsViewComponent getViewComponent() {
        return viewComponent;
    }

    public final Activity getActivity() {
        return activity;
    }

    public final RelativeLayout getLayout() {
        return layout;

    }

    /**
     * Result and error codes sent to native code as plain ints through getCode.
     */
    public enum PopUpsError {
        E_UNDEFINED(-1),
        E_SUCCESSFUL(0),
        E_FILE_NOT_VALID(1),
        E_FILE_DOWNLONDING(2),
        E_FILE_DOWNLOND_FAILED(3),
        E_BRIDGE_CLASS_NEVER_INIT(4),
        E_UNZIP_FAILED(5),
        E_FAILED_TO_CREATE_WEBVIEW(6);

        private final int code;

        PopUpsError(int code) {
            this.code = code;
        }

        public final int getCode() {
            return code;
        }
    }

    /**
     * View state codes returned to native code; -1 means no component or no clear state.
     */
    public enum ViewState {
        E_VS_UNDEFINED(-1),
        E_VS_NOT_DOWNLOAD(0),
        E_VS_INVISIBLE(1),
        E_VS_VISIBLE(2);

        private final int code;

        ViewState(int code) {
            this.code = code;
        }

        public final int getCode() {
            return code;
        }
    }
}
