/*
 * Redraws the installer screen for one numeric state: it sets the layout, records the transition
 * on the installer, then fills in the main text, button labels, progress bar limits and button
 * visibility for that state. Buttons a state wants clickable are appended to the installer's
 * active-button list, and after the switch prepareButtons runs and each button in that list gets
 * the shared buttonClickListener. Side effects for states 4 and 15 run only when the state really
 * changes, so drawing the same state again repeats none of them. An exception while building the
 * screen clears uiActive and hands control to state 8. It touches views, so it must run on the UI
 * thread.
 */
package com.solsatra.android.installer;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftMVHM.R;
import com.solsatra.android.installer.utils.Tracker;

final class InstallerStateRunnable implements Runnable {
    private GameInstaller installer;
    /**
     * Layout resource inflated on every run; setting it again wipes whatever an earlier run did to
     * the views.
     */
    private int layoutId;
    /**
     * Target state number: it selects the switch case and, if it differs from
     * installer.currentState, becomes the new current state.
     */
    private int state;
    /**
     * Passed to the installer.getString(..., context) lookups; the formatString calls and a few
     * direct getString calls don't use it.
     */
    private Context context;

    InstallerStateRunnable(GameInstaller installer, int layoutId, int state, Context context) {
        this.installer = installer;
        this.layoutId = layoutId;
        this.state = state;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            this.installer.currentLayoutId = this.layoutId;
            // setContentView inflates a fresh copy of the layout, so buttons hidden or relabelled
            // in an earlier state come back with layout defaults; each case below must set every
            // text, label and visibility it relies on.
            this.installer.setContentView(this.layoutId);

            // Computed before currentState is overwritten: true on a real transition, false when
            // the same state is drawn again, e.g. running state 4 while currentState is already 4
            // gives false.
            boolean changed = this.state != this.installer.currentState;
            if (changed) {
                // previousState moves only on a real transition, so a repeat draw keeps the state
                // that came before; case 4 reads it, e.g. going from 28 to 4 sets previousState to
                // 28 and picks the minimal message.
                this.installer.previousState = this.installer.currentState;
                this.installer.currentState = this.state;
            }

            TextView mainText;
            // States with no case here (6, 11, 12, 14, 24, 25, 26 or any other number) only get
            // the fresh layout, then still reach the button wiring after the switch.
            switch (this.state) {
                // Checking screen: no button is added or shown, so nothing is clickable; only the
                // checking message is made visible.
                case 0:
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_cancel, false);
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_yes, false);
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_no, false);

                    mainText = (TextView) this.installer
                            .findViewById(R.id.data_downloader_main_text);
                    mainText.setText(this.installer.getString(R.string.CHECKING_REQUIRED_FILES, context));
                    mainText.setVisibility(View.VISIBLE);
                    break;
                // Yes/no question about downloading over the carrier connection, with cancel
                // hidden.
                case 1:
                    this.installer.getActiveButtons()
                            .add((Button) this.installer
                                    .findViewById(R.id.data_downloader_yes));
                    this.installer.getActiveButtons()
                            .add((Button) this.installer
                                    .findViewById(R.id.data_downloader_no));
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_cancel, false);

                    // Mode 2 gets a single question string of its own; every other mode shows the
                    // question and an extra line joined by a newline.
                    if (this.installer.connectionMode == 2) {
                        ((TextView) this.installer
                                .findViewById(R.id.data_downloader_main_text))
                                .setText(this.installer
                                        .getString(R.string.DOWNLOAD_FILES_THROUGH_CARRIER_QUESTION_3G_ORANGE_IL, context));
                    } else {
                        ((TextView) this.installer
                                .findViewById(R.id.data_downloader_main_text))
                                .setText(this.installer
                                        .getString(R.string.DOWNLOAD_FILES_THROUGH_CARRIER_QUESTION, context)
                                        + "\n" + this.installer
                                        .getString(R.string.DOWNLOAD_FILES_THROUGH_CARRIER_EXTRA, context));
                    }
                    break;
                // Update confirmation: yes and no both start in the active list, and the mandatory
                // check below may take no out again.
                case 2:
                    this.installer.getActiveButtons()
                            .add((Button) this.installer
                                    .findViewById(R.id.data_downloader_yes));
                    this.installer.getActiveButtons()
                            .add((Button) this.installer
                                    .findViewById(R.id.data_downloader_no));
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_cancel, false);
                    ((TextView) this.installer
                            .findViewById(R.id.data_downloader_main_text))
                            .setText(this.installer.getString(
                                    R.string.STATE_CONFIRM_UPDATE, context));
                    // With no updateInfo the update counts as mandatory, so only yes remains.
                    boolean mandatory = true;
                    if (this.installer.updateInfo != null) {
                        mandatory = this.installer.updateInfo.mandatory;
                    }
                    // A mandatory update can't be declined.
                    if (mandatory) {
                        // Both steps are needed: removing no from the list keeps the listener loop
                        // after the switch from wiring it, and hiding its container takes it off
                        // screen.
                        this.installer.getActiveButtons().remove(this.installer.findViewById(R.id.data_downloader_no));
                        GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_no, false);
                    }

                    break;
                // No-Wi-Fi choice with three active buttons: yes relabelled to retry Wi-Fi, no to
                // carrier, cancel to cancel.
                case 3:
                    this.installer.getActiveButtons()
                            .add((Button) this.installer
                                    .findViewById(R.id.data_downloader_yes));
                    ((Button) this.installer
                            .findViewById(R.id.data_downloader_yes))
                            .setText(this.installer.getString(R.string.RETRY_WIFI, context));

                    this.installer.getActiveButtons()
                            .add((Button) this.installer
                                    .findViewById(R.id.data_downloader_no));
                    ((Button) this.installer
                            .findViewById(R.id.data_downloader_no))
                            .setText(this.installer.getString(R.string.CARRIER, context));
                    this.installer.getActiveButtons()
                            .add((Button) this.installer
                                    .findViewById(R.id.data_downloader_cancel));
                    ((Button) this.installer
                            .findViewById(R.id.data_downloader_cancel))
                            .setText(this.installer.getString(R.string.CANCEL, context));

                    // Mode 2 relabels no and swaps in its own message; other modes keep the
                    // carrier label set above and the generic no-Wi-Fi text.
                    if (this.installer.connectionMode == 2) {
                        ((Button) this.installer
                                .findViewById(R.id.data_downloader_no))
                                .setText(this.installer.getString(R.string.USE_3G_ORANGE_IL, context));
                        ((TextView) this.installer
                                .findViewById(R.id.data_downloader_main_text))
                                .setText(this.installer.getString(R.string.ERROR_NO_WIFI_DETECTED_3G_ORANGE_IL, context));
                    } else {
                        ((TextView) this.installer
                                .findViewById(R.id.data_downloader_main_text))
                                .setText(this.installer.getString(R.string.ERROR_NO_WIFI_DETECTED, context));
                    }
                    break;

                // Postponed-download notice with one OK button; no and cancel are hidden.
                case 4:
                    this.installer.getActiveButtons()
                            .add((Button) this.installer
                                    .findViewById(R.id.data_downloader_yes));
                    ((Button) this.installer
                            .findViewById(R.id.data_downloader_yes))
                            .setText(this.installer.getString(R.string.OK, context));
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_no, false);
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_cancel, false);

                    // Mode 1 or arriving from state 28 gives the minimal text, and because this
                    // test comes first a state-28 origin wins even in mode 2; otherwise mode 2
                    // gets its variant and the rest the full message.
                    if (this.installer.connectionMode == 1
                            || this.installer.previousState == 28) {
                        ((TextView) this.installer
                                .findViewById(R.id.data_downloader_main_text))
                                .setText(this.installer.getString(R.string.DOWNLOAD_ANYTIME_MESSAGE_MINIMAL, context));
                    } else if (this.installer.connectionMode == 2) {
                        ((TextView) this.installer
                                .findViewById(R.id.data_downloader_main_text))
                                .setText(this.installer.getString(R.string.DOWNLOAD_ANYTIME_MESSAGE_3G_ORANGE_IL, context));
                    } else {
                        ((TextView) this.installer
                                .findViewById(R.id.data_downloader_main_text))
                                .setText(this.installer.getString(R.string.DOWNLOAD_ANYTIME_MESSAGE, context));
                    }

                    // Only on entering the state, not on a redraw.
                    if (changed) {
                        this.installer.onDownloadPostponed();
                    }
                    break;
                // Download in progress: cancel is the only active button, yes and no are hidden.
                case 5:
                    this.installer.getActiveButtons()
                            .add((Button) this.installer
                                    .findViewById(R.id.data_downloader_cancel));
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_yes, false);
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_no, false);

                    ProgressBar progress = (ProgressBar) this.installer
                            .findViewById(R.id.data_downloader_linear_progress_bar);
                    // Bar maximum is the total in KiB plus one, e.g. 5,000,000 bytes gives 4882 +
                    // 1 = 4883; ProgressUpdateRunnable later fills it with KiB downloaded plus
                    // progressOffset.
                    progress
                            .setMax((int) (this.installer.totalDownloadSize / 1024 + 1));

                    ((TextView) this.installer
                            .findViewById(R.id.data_downloader_main_text))
                            .setText(this.installer.getString(R.string.DOWNLOADING_SIMPLE, context));

                    TextView textRequiredSize = (TextView) this.installer
                            .findViewById(R.id.data_downloader_progress_text);
                    // Progress text starts hidden; ProgressTextRunnable makes it visible when it
                    // writes the next status.
                    textRequiredSize.setVisibility(View.INVISIBLE);

                    // In mode 1 the still-hidden progress text is preloaded with the
                    // keep-the-phone-on warning, shown once it becomes visible.
                    if (this.installer.connectionMode == 1) {
                        textRequiredSize.setText(this.installer
                                .getString(R.string.DONT_TURN_OFF_YOUR_PHONE_WIFI, context));
                    } else {
                        if (this.installer.networkType == 1) {
                            this.installer.findViewById(R.id.data_downloader_main_text);
                            long requiredSize = GameInstaller.realRequiredSize;
                        } else {
                            this.installer.findViewById(R.id.data_downloader_main_text);
                        }
                    }
                    break;

                // Cancel confirmation with yes and no active; case 28 draws the same screen.
                case 7:
                    this.installer.getActiveButtons()
                            .add((Button) this.installer
                                    .findViewById(R.id.data_downloader_yes));
                    this.installer.getActiveButtons()
                            .add((Button) this.installer
                                    .findViewById(R.id.data_downloader_no));
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_cancel, false);

                    ((TextView) this.installer
                            .findViewById(R.id.data_downloader_main_text))
                            .setText(this.installer
                                    .getString(R.string.DOWNLOAD_FILE_CANCEL_QUESTION, context));
                    break;
                // Download failure screen with yes and no active and cancel hidden.
                case 8:
                    this.installer.getActiveButtons()
                            .add((Button) this.installer
                                    .findViewById(R.id.data_downloader_yes));
                    this.installer.getActiveButtons()
                            .add((Button) this.installer
                                    .findViewById(R.id.data_downloader_no));
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_cancel, false);

                    mainText = (TextView) this.installer
                            .findViewById(R.id.data_downloader_main_text);

                    // The no-connection wording and the retry/cancel labels are used only when the
                    // target is unreachable and progressOffset is 0; with any offset, or a
                    // reachable network, the generic failure text is shown with the layout's own
                    // button labels.
                    if (!this.installer.isNetworkAvailable(this.installer.connectionTarget)
                            && this.installer.progressOffset == 0) {

                        mainText.setText(this.installer
                                .getString(R.string.NO_INTERNET_CONNECTION_FOUND, context));

                        ((Button) this.installer
                                .findViewById(R.id.data_downloader_yes))
                                .setText(this.installer.getString(R.string.RETRY_CONNECTION, context));
                        ((Button) this.installer
                                .findViewById(R.id.data_downloader_no))
                                .setText(this.installer.getString(R.string.CANCEL, context));
                    } else {
                        mainText.setText(this.installer.getString(R.string.DOWNLOAD_FAIL, context));
                    }
                    break;

                // No-Wi-Fi question with yes and no active; cancel is hidden.
                case 9:
                    this.installer.getActiveButtons()
                            .add((Button) this.installer
                                    .findViewById(R.id.data_downloader_yes));
                    this.installer.getActiveButtons()
                            .add((Button) this.installer
                                    .findViewById(R.id.data_downloader_no));
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_cancel, false);

                    ((TextView) this.installer
                            .findViewById(R.id.data_downloader_main_text))
                            .setText(this.installer
                                    .getString(R.string.DOWNLOAD_FILES_NO_WIFI_QUESTION, context));
                    // Passes data_downloader_progress_bar, a different view from the linear bar
                    // whose maximum states 5, 22 and 27 set.
                    this.installer.setProgressBarVisible(R.id.data_downloader_progress_bar, false);

                    // Mode 1 relabels no as later and uses the minimal error text; mode 0 labels
                    // the buttons Wi-Fi and 3G; mode 2 does the same with its own no label and
                    // question. Any other mode keeps the question above and the layout labels.
                    if (this.installer.connectionMode == 1) {
                        ((Button) this.installer
                                .findViewById(R.id.data_downloader_no))
                                .setText(this.installer.getString(R.string.LATER, context));
                        ((TextView) this.installer
                                .findViewById(R.id.data_downloader_main_text))
                                .setText(this.installer.getString(R.string.ERROR_NO_WIFI_DETECTED_MINIMAL, context));
                    } else if (this.installer.connectionMode == 0) {
                        ((Button) this.installer
                                .findViewById(R.id.data_downloader_no))
                                .setText(this.installer.getString(R.string.USE_3G, context));
                        ((Button) this.installer
                                .findViewById(R.id.data_downloader_yes))
                                .setText(this.installer.getString(R.string.USE_WIFI, context));
                    } else if (this.installer.connectionMode == 2) {
                        ((Button) this.installer
                                .findViewById(R.id.data_downloader_no))
                                .setText(this.installer.getString(R.string.USE_3G_ORANGE_IL, context));

                        ((TextView) this.installer
                                .findViewById(R.id.data_downloader_main_text))
                                .setText(this.installer.getString(R.string.DOWNLOAD_FILES_NO_WIFI_QUESTION_3G_ORANGE_IL, context));

                        ((Button) this.installer
                                .findViewById(R.id.data_downloader_yes))
                                .setText(this.installer.getString(R.string.USE_WIFI, context));
                    }
                    break;
                // Download size question with yes and no active.
                case 10:
                    this.installer.getActiveButtons()
                            .add((Button) this.installer
                                    .findViewById(R.id.data_downloader_yes));
                    this.installer.getActiveButtons()
                            .add((Button) this.installer
                                    .findViewById(R.id.data_downloader_no));
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_cancel, false);

                    TextView question = (TextView) this.installer
                            .findViewById(R.id.data_downloader_main_text);
                    // Required size in megabytes, rounded up
                    int sizeMb = (int) ((GameInstaller.realRequiredSize >> 20) + 1L);
                    // For 10,000,000 bytes the shift gives 9, so 10 is shown; exactly 52,428,800
                    // bytes shifts to 50 and shows 51. formatString gets the size as text and null
                    // in place of a placeholder token.
                    question.setText(this.installer
                            .formatString(R.string.DOWNLOAD_FILES_QUESTION, null, "" + sizeMb));
                    break;
                // Single OK screen whose message id comes from GameInstaller.getMessageResId;
                // formatString gets the {GAME_NAME} token and the app name as its value.
                case 13:
                    this.installer.getActiveButtons()
                            .add((Button) this.installer
                                    .findViewById(R.id.data_downloader_yes));
                    ((Button) this.installer
                            .findViewById(R.id.data_downloader_yes))
                            .setText(this.installer.getString(R.string.OK, context));
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_cancel, false);
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_no, false);
                    ((TextView) this.installer
                            .findViewById(R.id.data_downloader_main_text))
                            .setText(this.installer
                                    .formatString(GameInstaller.getMessageResId(this.installer),
                                            "{GAME_NAME}", this.installer.getString(R.string.app_name)));
                    break;
                // Unsupported-device screen with one OK button.
                case 15:
                    // Only on entering the state, not on a redraw.
                    if (changed) {
                        Tracker.UnsupportedDeviceTracker();
                    }
                    this.installer.getActiveButtons()
                            .add((Button) this.installer
                                    .findViewById(R.id.data_downloader_yes));
                    ((Button) this.installer
                            .findViewById(R.id.data_downloader_yes))
                            .setText(this.installer.getString(R.string.OK, context));
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_no, false);
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_cancel, false);
                    ((TextView) this.installer
                            .findViewById(R.id.data_downloader_main_text))
                            .setText(this.installer
                                    .getString(R.string.MKP_DEVICE_NOT_SUPPORTED_CODE_DOWNLOAD));
                    break;
                // Yes/no screen for the no-carrier-data error; cancel is hidden.
                case 16:
                    this.installer.getActiveButtons()
                            .add((Button) this.installer
                                    .findViewById(R.id.data_downloader_yes));
                    this.installer.getActiveButtons()
                            .add((Button) this.installer
                                    .findViewById(R.id.data_downloader_no));
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_cancel, false);

                    ((TextView) this.installer
                            .findViewById(R.id.data_downloader_main_text))
                            .setText(this.installer.getString(R.string.ERROR_NO_CARRIER_DATA_DETECTED, context));
                    break;

                // Yes/no screen after a failed connection; cancel is hidden.
                case 17:
                    this.installer.getActiveButtons()
                            .add((Button) this.installer
                                    .findViewById(R.id.data_downloader_yes));
                    this.installer.getActiveButtons()
                            .add((Button) this.installer
                                    .findViewById(R.id.data_downloader_no));
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_cancel, false);

                    ((TextView) this.installer
                            .findViewById(R.id.data_downloader_main_text))
                            .setText(this.installer.getString(R.string.STATE_CONNECT_FAIL, context));
                    break;
                // Storage problem screen with one OK button.
                case 18:
                    this.installer.getActiveButtons()
                            .add((Button) this.installer
                                    .findViewById(R.id.data_downloader_yes));
                    ((Button) this.installer
                            .findViewById(R.id.data_downloader_yes))
                            .setText(this.installer.getString(R.string.OK, context));
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_cancel, false);
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_no, false);

                    long spaceValue;

                    String message;
                    // Starts as the full requirement; when external storage is present it becomes
                    // the shortfall, e.g. requiredSpace 300 and availableSpace 120 give 180, while
                    // without storage all 300 is reported.
                    spaceValue = this.installer.requiredSpace;

                    if (!this.installer.isExternalStorageMissing(0)) {
                        spaceValue = (this.installer.requiredSpace - this.installer.availableSpace);
                    }

                    message = null;
                    // The same check picks the message: not enough space when storage is present,
                    // no external storage otherwise, each formatted with spaceValue.
                    if (!this.installer.isExternalStorageMissing(0)) {
                        message = this.installer.formatString(R.string.NO_ENOUGH_SPACE_AVAILABLE,
                                null, "" + spaceValue);
                    } else {
                        message = this.installer.formatString(R.string.NO_EXTERNAL_STORAGE_FOUND, null, "" + spaceValue);
                    }

                    ((TextView) this.installer
                            .findViewById(R.id.data_downloader_main_text))
                            .setText(message);
                    break;
                // All three buttons and the main text are hidden and nothing joins the active
                // list, so this screen takes no button input.
                case 19:
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_cancel, false);
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_yes, false);
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_no, false);

                    ((TextView) this.installer
                            .findViewById(R.id.data_downloader_main_text))
                            .setVisibility(View.GONE);
                    break;
                // Wi-Fi activation wait: cancel is the only active button.
                case 20:
                    this.installer.getActiveButtons()
                            .add((Button) this.installer
                                    .findViewById(R.id.data_downloader_cancel));
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_yes, false);
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_no, false);
                    ((TextView) this.installer
                            .findViewById(R.id.data_downloader_main_text))
                            .setText(this.installer
                                    .getString(R.string.WAIT_WHILE_ACTIVATING_WIFI, context));
                    break;
                // Completion screen with one OK button; resultCode 29 shows the no-new-version
                // text, any other code the success text.
                case 21:
                    this.installer.getActiveButtons()
                            .add((Button) this.installer
                                    .findViewById(R.id.data_downloader_yes));
                    ((Button) this.installer
                            .findViewById(R.id.data_downloader_yes))
                            .setText(this.installer.getString(R.string.OK, context));
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_cancel, false);
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_no, false);
                    this.installer.setProgressBarVisible(R.id.data_downloader_progress_bar, false);

                    if (this.installer.resultCode == 29) {
                        ((TextView) this.installer
                                .findViewById(R.id.data_downloader_main_text))
                                .setText(this.installer
                                        .getString(R.string.STATE_NO_NEW_VERSION, context));
                    } else {
                        ((TextView) this.installer
                                .findViewById(R.id.data_downloader_main_text))
                                .setText(this.installer
                                        .getString(R.string.DOWNLOAD_SUCCESSFULLY, context));
                    }
                    break;
                case 22:
                    // Only for result code 41 the bar's maximum is set, in KiB like the other bars.
                    if (this.installer.resultCode == 41) {
                        ProgressBar progressBar = (ProgressBar) this.installer
                                .findViewById(R.id.data_downloader_linear_progress_bar);
                        long expectedSize = this.installer.expectedSize;
                        // E.g. expectedSize 1,048,576 gives 1024 + 1 = 1025 as the bar maximum.
                        progressBar
                                .setMax((int) (expectedSize / 1024 + 1));
                    }

                    // No button is shown or added to the active list while verifying.
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_cancel, false);
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_yes, false);
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_no, false);

                    ((TextView) this.installer
                            .findViewById(R.id.data_downloader_main_text))
                            .setText(this.installer.getString(R.string.VERIFYING, context));
                    break;
                // No-Wi-Fi error with yes relabelled OK and no relabelled cancel, both active;
                // mode 2 uses its own text, other modes the second generic variant.
                case 23:
                    this.installer.getActiveButtons()
                            .add((Button) this.installer
                                    .findViewById(R.id.data_downloader_yes));
                    ((Button) this.installer
                            .findViewById(R.id.data_downloader_yes))
                            .setText(this.installer.getString(R.string.OK, context));
                    this.installer.getActiveButtons()
                            .add((Button) this.installer
                                    .findViewById(R.id.data_downloader_no));
                    ((Button) this.installer
                            .findViewById(R.id.data_downloader_no))
                            .setText(this.installer.getString(R.string.CANCEL, context));
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_cancel, false);

                    if (this.installer.connectionMode == 2) {
                        ((TextView) this.installer
                                .findViewById(R.id.data_downloader_main_text))
                                .setText(this.installer
                                        .getString(R.string.ERROR_NO_WIFI_DETECTED_3G_ORANGE_IL, context));
                    } else {
                        ((TextView) this.installer
                                .findViewById(R.id.data_downloader_main_text))
                                .setText(this.installer
                                        .getString(R.string.ERROR_NO_WIFI_DETECTED_2, context));
                    }
                    break;
                // Extraction phase drawn like state 5: only cancel active and the progress text
                // hidden until ProgressTextRunnable writes to it.
                case 27:
                    this.installer.getActiveButtons()
                            .add((Button) this.installer
                                    .findViewById(R.id.data_downloader_cancel));
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_yes, false);
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_no, false);

                    ProgressBar progressBar = (ProgressBar) this.installer
                            .findViewById(R.id.data_downloader_linear_progress_bar);
                    // Maximum is totalDownloadSize in KiB plus one, as in state 5. Unlike the
                    // other cases, EXTRACTING is then set by resource id on the TextView itself,
                    // so it resolves through the view's resources rather than installer.getString
                    // with context.
                    progressBar
                            .setMax((int) (this.installer.totalDownloadSize / 1024 + 1));
                    ((TextView) this.installer
                            .findViewById(R.id.data_downloader_main_text))
                            .setText(R.string.EXTRACTING);
                    ((TextView) this.installer
                            .findViewById(R.id.data_downloader_progress_text))
                            .setVisibility(View.INVISIBLE);
                    break;
                // Same cancel confirmation as state 7; case 4 checks for a previousState of 28 to
                // pick the minimal postponed message.
                case 28:
                    this.installer.getActiveButtons()
                            .add((Button) this.installer
                                    .findViewById(R.id.data_downloader_yes));
                    this.installer.getActiveButtons()
                            .add((Button) this.installer
                                    .findViewById(R.id.data_downloader_no));
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_cancel, false);

                    ((TextView) this.installer
                            .findViewById(R.id.data_downloader_main_text))
                            .setText(this.installer
                                    .getString(R.string.DOWNLOAD_FILE_CANCEL_QUESTION, context));
                    break;
                // Single OK screen showing the NO_GP_ACCOUNT_DETECTED message.
                case 29:
                    this.installer.getActiveButtons()
                            .add((Button) this.installer
                                    .findViewById(R.id.data_downloader_yes));
                    ((Button) this.installer
                            .findViewById(R.id.data_downloader_yes))
                            .setText(this.installer.getString(R.string.OK, context));
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_no, false);
                    GameInstaller.setButtonVisible(this.installer, R.id.data_downloader_cancel, false);

                    ((TextView) this.installer
                            .findViewById(R.id.data_downloader_main_text))
                            .setText(this.installer
                                    .getString(R.string.NO_GP_ACCOUNT_DETECTED, context));
                    break;
            }
        } catch (Exception e) {
            // Any failure while building the screen ends UI work and jumps to the failure state 8,
            // skipping listener wiring below.
            this.installer.uiActive = false;
            // changeState is handed state 8; if state 8 also throws, this path repeats.
            GameInstaller.changeState(installer, 8);
            return;
        }

        try {
            // Reached only when the switch finished without an exception. The loop below gives the
            // shared buttonClickListener to each button in the active list, including any already
            // there before this run; a button no case added gets no listener from it.
            this.installer.prepareButtons();
            // Add the OnClick listener to buttons
            for (Button button : this.installer.getActiveButtons()) {
                button.setOnClickListener(this.installer.buttonClickListener);
            }
        } catch (Exception e) {
        }
    }
}
