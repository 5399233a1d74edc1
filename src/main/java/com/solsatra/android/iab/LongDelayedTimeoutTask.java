/*
 * Runnable that waits ten seconds on its own thread, then invokes onResult on the stored callback
 * with the saved bundle; an interrupted sleep just shortens the wait.
 */
package com.solsatra.android.iab;

import android.os.Bundle;

final class LongDelayedTimeoutTask implements Runnable 
{
    private Bundle bundle;
    private ResultCallback2 handler;
    
    LongDelayedTimeoutTask (RestoreResponseHandler handler, ResultCallback2 callback, Bundle extras)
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
