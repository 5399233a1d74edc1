/*
 * Cancel-button handler for the confirmation dialog that sets AndroidUtils.dialogFinished and
 * clears dialogConfirmed, telling pollers the user declined.
 */
package com.solsatra.android.PackageUtils;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener
{
    NegativeClickListener(ConfirmDialogTask task)
    {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        AndroidUtils.dialogFinished = true;
        AndroidUtils.dialogConfirmed = false;
    }
}
