/*
 * Click handler for a retry dialog: it dismisses the dialog, clears the shared GMPUtils active
 * flag, restores the helper's callback, waits two seconds, re-checks purchases, then validates or
 * raises an event.
 */
package com.solsatra.android.iab;

import android.view.View;

final class DismissRetryListener implements View.OnClickListener 
{
    private IABDialog dialog;
	private RetryDialogTask owner;
	
	DismissRetryListener (RetryDialogTask task,IABDialog dialog) 
	{
		owner = task;
	    this.dialog = dialog;
	}

    public final void onClick(View view) 
    {       
        this.dialog.dismiss();
        
        GMPUtils gmp = GMPUtils.getInstance();
        gmp.active = false;
        gmp.setCallback(owner.helper.gmpCallback);
        
        try
	    {
	    	Thread.sleep(2000);
	    } 
	    catch (Exception ex) {/** No need to process this exception */}
	    
	    InAppBilling.getInstance().checkPurchases();
	    
	    if (InAppBilling.status != 3 && InAppBilling.mode == 0) 
	    {
	    	owner.helper.isValid(InAppBilling.itemToken);
	    }
	    else
	    {
	    	// Mode 1 is tested before status, so mode 1 with status 3 raises event 2; a status
	    	// other than 3 with a mode other than 0, 1 or 2 does nothing.
	    	if (InAppBilling.mode == 1)
			{
				owner.helper.onEvent(2, InAppBilling.itemToken);
				return;
			}
			else if (InAppBilling.status == 3 || InAppBilling.mode == 2)
			{
				owner.helper.onEvent(1, InAppBilling.itemToken);
				return;
			}
	    }
    }
}
