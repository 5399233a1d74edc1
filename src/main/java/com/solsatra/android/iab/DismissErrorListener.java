package com.solsatra.android.iab;

import android.os.Bundle;
import android.view.View;

final class DismissErrorListener implements View.OnClickListener 
{
    /** Reference to the dialog */
    private IABDialog dialog;
    
    /** Reference to the hosting task */
	private RetryDialogTask owner;
	
	/**
	 * Creates a new dismiss listener for the error dialog
	 * @param task the hosting task
	 * @param dialog the associated dialog
	 */
	DismissErrorListener (RetryDialogTask task,IABDialog dialog) 
	{
		owner = task;
	    this.dialog = dialog;
	}

    /**
     * Releases the GMP session, waits briefly, closes the dialog, then reports a failed purchase
     * to the listener class that is loaded by reflection.
     */
    public final void onClick(View view) 
    {       
        GMPUtils gmp = GMPUtils.getInstance();
        
        // Clear the GMP flag and restore the helper callback
        gmp.active = false;
        // Hands the GMP callback back to the helper so later GMP results reach it rather than this
        // retry flow.
        gmp.setCallback(owner.helper.gmpCallback);
        
        try
	    {
	    	// The 100 ms pause happens before the dismiss; an interrupt only cuts the pause short.
	    	Thread.sleep(100);
	    } 
	    catch (Exception ex) {/** No need to process this exception */}
	    
	    this.dialog.dismiss();
	    
	    // Report the failure
	    Bundle extras = new Bundle();
	    extras.putInt(InAppBilling.decodeString(0,12), 2);
        
        String empty = new String();
        
        // A missing product id is sent as an empty byte array, never null, so the receiver always
        // gets a value under these keys.
        extras.putByteArray(InAppBilling.decodeString(0,17), (owner.productId!=null) ? owner.productId.getBytes() : empty.getBytes());
        extras.putByteArray(InAppBilling.decodeString(0,25), (owner.productId!=null) ? owner.productId.getBytes() : empty.getBytes());
        extras.putByteArray(InAppBilling.decodeString(0,32), (InAppBilling.storedValueF!=null) ? InAppBilling.storedValueF.getBytes() : empty.getBytes());
        extras.putByteArray(InAppBilling.decodeString(0,26), (InAppBilling.secondaryKey!=null) ? InAppBilling.secondaryKey.getBytes() : empty.getBytes());
        
        // Status 3 reports -1008 and any other status reports -1005.
        int errorCode = (InAppBilling.status == 3) ? -1008 : -1005;
        String errorMessage = GMPUtils.getResponseDesc();
        
        extras.putByteArray(InAppBilling.decodeString(0,68), errorMessage.getBytes());
        extras.putInt(InAppBilling.decodeString(0,67), errorCode);
        extras.putInt(InAppBilling.decodeString(0,14), 1);
        extras.putInt(InAppBilling.decodeString(0,13), -2);
        
        try 
    	{
    		// The receiver is found and called by reflection. If the class or method cannot be
    		// resolved, the report is dropped without notice.
    		Class c = Class.forName(InAppBilling.decodeString(5,141));
    		java.lang.reflect.Method m = c.getMethod(InAppBilling.decodeString(0,155), new Class[] {Bundle.class});
    		m.invoke(null, new Object[] {extras});
    	} 
    	catch (Exception ex) {/** No need to process this exception */}
    }
}
