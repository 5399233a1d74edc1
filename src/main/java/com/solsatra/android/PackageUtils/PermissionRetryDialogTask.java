/*
 * Runnable that shows a modal permission retry dialog with a Cancel button and either an Open
 * Settings or a Retry button. Each listener writes a code to PermissionPlugin.retryDialogAction (1
 * cancel, 2 retry, 3 settings) for other code to poll, and the title and message are centered
 * after show().
 */
package com.solsatra.android.PackageUtils;

import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.TextView;

import com.solsatra.android.ANMP.GloftMVHM.R;
import com.solsatra.android.GLUtils.SUtils;

final class PermissionRetryDialogTask implements Runnable
{   
    private String title;        
    private String message;
    private boolean showSettingsButton;



    PermissionRetryDialogTask(String title, String message, boolean showSettingsButton)
    {
        this.title = title;
        this.message = message;
        this.showSettingsButton = showSettingsButton;
    }

    public final void run()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(PermissionPlugin.activity);
        builder   
        .setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setNegativeButton(R.string.UTILS_SKB_CANCEL, new PermissionCancelListener(this));
        
        // Create the listeners
        if (showSettingsButton)
        {
            // With showSettingsButton true, the positive button opens system settings instead of
            // retrying.
            builder.setPositiveButton(R.string.UTILS_SKB_OPEN_SETTINGS, new OpenSettingsListener(this));
        }
        else
        {
            builder.setPositiveButton(R.string.UTILS_SKB_RETRY, new RetryPermissionListener(this));     
        }
        
        AlertDialog alertDialog = builder.create();
        // Cancellation by back press or outside touch is off, so retryDialogAction changes only
        // through one of the two buttons.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        //HACK : center the title and message texts
        int titleId = SUtils.getApplicationContext().getResources().getIdentifier("alertTitle", "id", "android");
        // getIdentifier returns 0 when the platform has no such id; in that case the title keeps
        // its default gravity.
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
