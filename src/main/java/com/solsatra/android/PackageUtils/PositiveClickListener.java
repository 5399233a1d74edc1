/*
 * OK-button handler for the confirmation dialog that sets AndroidUtils.dialogFinished and
 * dialogConfirmed, telling pollers the user accepted.
 */
package com.solsatra.android.PackageUtils;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener
{
    PositiveClickListener(ConfirmDialogTask task)
    {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        AndroidUtils.dialogFinished = true;
        AndroidUtils.dialogConfirmed = true;
    }
}
