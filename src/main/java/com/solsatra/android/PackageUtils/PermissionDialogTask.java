/*
 * Runnable that shows a modal information dialog with a single button on PermissionPlugin's
 * activity. Pressing OK sets PermissionPlugin.infoDialogClosed, and after show() the title and
 * message text are centered.
 */
package com.solsatra.android.PackageUtils;

import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftMVHM.R;
import com.solsatra.android.GLUtils.SUtils;

final class PermissionDialogTask implements Runnable
{
    private String title;
    private String message;



    PermissionDialogTask(String title, String message)
    {
        this.title = title;
        this.message = message;
    }

    public final void run()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(PermissionPlugin.activity);
        builder   
        .setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(R.string.UTILS_SKB_OK, new PermissionOkListener(this));
        
        AlertDialog alertDialog = builder.create();
        // Back presses and outside touches are disabled, so the OK button is the only way to close
        // the dialog and set the flag.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        //HACK : center the title and message texts
        int titleId = SUtils.getApplicationContext().getResources().getIdentifier("alertTitle", "id", "android");
        // The title view's id is looked up at runtime in the platform package; a result of 0 means
        // it was not found, so centering is skipped.
        if (titleId > 0)
        {
            TextView dialogTitle = (TextView) alertDialog.findViewById(titleId);
            if (dialogTitle != null)
            {
                dialogTitle.setGravity(Gravity.CENTER);
            }
        }
        TextView dialogMessage = (TextView) alertDialog.findViewById(android.R.id.message);
        dialogMessage.setGravity(Gravity.CENTER);
    }
}
