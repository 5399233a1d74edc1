package com.solsatra.android.GLUtils;

import android.content.DialogInterface;

/**
 * Ends the app by killing its own process when the dialog button is pressed.
 */
final class ExitClickListener implements DialogInterface.OnClickListener {
    ExitClickListener(DialogHolder dialogHolder) {

    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
