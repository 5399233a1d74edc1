package com.solsatra.igp;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

/**
 * Forwards a fixed set of key codes to the activity before the IME can consume them.
 */
final class KeyAwareWebView extends WebView {
	private IGPFreemiumActivity activity;
    
	public KeyAwareWebView(IGPFreemiumActivity activity, Context context) {
		super(context);
		this.activity = activity;
    }

    @Override
    public final boolean dispatchKeyEventPreIme(KeyEvent event) {
    	int keyCode = event.getKeyCode();
    	switch(keyCode) {
    		// These are the gamepad button and d-pad codes that BrowserWebView names as constants.
    		case 96:
    		case 97:
    		case 99:
    		case 100:
    		case 102:
    		case 103:
    		case 108:
    		case 109:
    		{
    			if (event.getAction() == KeyEvent.ACTION_DOWN) {
    				this.activity.onKeyDown(event.getKeyCode(), event);
    			} else if (event.getAction() == KeyEvent.ACTION_UP) {
    				this.activity.onKeyUp(event.getKeyCode(), event);
    			}
    			
    			// Consumed here, so the web page never receives these keys.
    			return true;
    		}
			default:
				break;
    	}
    	
    	return super.dispatchKeyEventPreIme(event);
    }
}
