/*
 * Forwards a modal browser's id and URL response to native code through AndroidDevice, ignoring
 * any exception it throws.
 */
package com.solsatra.glads;

import com.solsatra.ingamebrowser.BrowserCallback;

final class ModalWebViewResponseHandler implements BrowserCallback
{
    public final void onModalResponse(String id, String url)
    {
    	try
        {
            AndroidDevice.nativeModalWebViewResponse(id, url);
        }
        catch(Exception err)
        {

        }
    }
}
