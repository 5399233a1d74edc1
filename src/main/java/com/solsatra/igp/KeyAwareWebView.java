/*
 * Web view that intercepts gamepad buttons before the input method sees them and forwards each
 * press and release to the activity's key handlers.
 */
package com.solsatra.igp;

import android.content.Context;
import android.view.KeyEvent;
import android.webkit.WebView;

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
    		// The listed buttons are consumed for every action, so the web view never receives
    		// them; all other keys follow normal dispatch.
    		case KeyEvent.KEYCODE_BUTTON_A:
    		case KeyEvent.KEYCODE_BUTTON_B:
    		case KeyEvent.KEYCODE_BUTTON_X:
    		case KeyEvent.KEYCODE_BUTTON_Y:
    		case KeyEvent.KEYCODE_BUTTON_L1:
    		case KeyEvent.KEYCODE_BUTTON_R1:
    		case KeyEvent.KEYCODE_BUTTON_START:
    		case KeyEvent.KEYCODE_BUTTON_SELECT:
    		{
    			if (event.getAction() == KeyEvent.ACTION_DOWN) {
    				// Events with any other action, such as ACTION_MULTIPLE, are consumed without
    				// being forwarded.
    				this.activity.onKeyDown(event.getKeyCode(), event);
    			} else if (event.getAction() == KeyEvent.ACTION_UP) {
    				this.activity.onKeyUp(event.getKeyCode(), event);
    			}
    			
    			return true;
    		}
			default:
				break;
    	}
    	
    	return super.dispatchKeyEventPreIme(event);
    }
}
