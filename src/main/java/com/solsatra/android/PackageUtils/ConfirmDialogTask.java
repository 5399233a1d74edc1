/*
 * Runnable that shows a modal confirmation dialog with an OK button and, optionally, a Cancel
 * button. Each button's listener sets AndroidUtils.dialogFinished and records the choice in
 * dialogConfirmed, which other code can poll after posting this task.
 */
package com.solsatra.android.PackageUtils;

import android.app.AlertDialog;

import com.solsatra.android.ANMP.GloftMVHM.R;
import com.solsatra.android.GLUtils.SUtils;

final class ConfirmDialogTask implements Runnable
{   
    private String title;        
    private String message;
    private boolean showNegativeButton;



    ConfirmDialogTask(String title, String message, boolean showNegativeButton)
    {
        this.title = title;
        this.message = message;
        this.showNegativeButton = showNegativeButton;
    }

    public final void run()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(SUtils.getActivity());
        builder   
        .setTitle(title)
        .setMessage(message)
        .setCancelable(false);
        
        // Create the listeners
        builder.setPositiveButton(R.string.UTILS_SKB_OK, new PositiveClickListener(this));     
        if(showNegativeButton)
            builder.setNegativeButton(R.string.UTILS_SKB_CANCEL, new NegativeClickListener(this)); 
        
        AlertDialog alertDialog = builder.create();
        // Cancelable is set again on the built dialog and outside touches are ignored, so only a
        // button press can close it and update the flags.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
