/*
 * Runnable that sleeps ten seconds on its own thread and then feeds the saved bundle back to the
 * callback's onResult, for a slower retry of a handler.
 */
package com.solsatra.android.iab;

import android.os.Bundle;

final class LongDelayedRetryTask implements Runnable 
{
    private Bundle bundle;
    private ResultCallback2 handler;
    
    LongDelayedRetryTask (PurchaseRetryHandler handler, ResultCallback2 callback, Bundle extras)
    {
        this.handler = callback;
        this.bundle = extras;
    }
    
    public void run() 
    {
        try
    	{
    		Thread.sleep(10000);
    	} 
    	catch (Exception ex) {/** No need to process this exception */}
    	handler.onResult(this.bundle);
    }
}
