/*
 * Runnable that sleeps five seconds on its own thread, then passes the stored bundle to the
 * callback's onResult, giving a delayed re-run of a handler.
 */
package com.solsatra.android.iab;

import android.os.Bundle;

final class DelayedRetryTask implements Runnable 
{
    private Bundle bundle;
    private ResultCallback2 handler;
    
    DelayedRetryTask (PurchaseRetryHandler handler, ResultCallback2 callback, Bundle extras)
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
