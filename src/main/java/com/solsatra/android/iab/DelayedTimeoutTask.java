/*
 * Runnable that waits five seconds on its own thread and then calls the stored callback's onResult
 * with the saved bundle, re-running that handler later.
 */
package com.solsatra.android.iab;

import android.os.Bundle;

final class DelayedTimeoutTask implements Runnable 
{
    private Bundle bundle;
    private ResultCallback2 handler;
    
    DelayedTimeoutTask (PurchaseTimeoutHandler handler, ResultCallback2 callback, Bundle extras)
    {
        this.handler = callback;
        this.bundle = extras;
    }
    
    public void run() 
    {
        try
    	{
    		Thread.sleep(5000);
    	} 
    	catch (Exception ex) {/** No need to process this exception */}
    	handler.onResult(this.bundle);
    }
}
