/*
 * Dialog button handler that ends the app by killing its own process; the dialog holder passed in
 * is not kept.
 */
package com.solsatra.android.GLUtils;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
    ExitClickListener(DialogHolder dialogHolder) {

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
