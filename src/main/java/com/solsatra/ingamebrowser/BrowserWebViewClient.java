/*
 * Handles the page lifecycle and link routing for the in-game browser, reading its static isModal,
 * modalUrlPrefix and injectedScript and writing rewardData. A page start shows progress; a finish
 * hides it and injects the script; a load error posts a dialog task. In modal mode only the
 * response URL with the prefix is intercepted, reported through ModalRespond, and the browser
 * closed. Otherwise custom schemes are tested in order and external ones go to openBrowser, while
 * unmatched URLs load in place.
 */
package com.solsatra.ingamebrowser;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BrowserWebViewClient extends WebViewClient {
	final InGameBrowser browser;
	
	BrowserWebViewClient(InGameBrowser browser) {
		this.browser = browser;
	}

	@Override
    public final void onPageFinished(WebView view, String url) { 
        this.browser.dismissProgress();
        
        try {
        	// TextUtils.isEmpty covers null too, so the script runs only when it is non-empty, on
        	// every finished page except a modal response URL.
        	if(!TextUtils.isEmpty(InGameBrowser.injectedScript)) {
        		if(!url.startsWith(InGameBrowser.modalUrlPrefix)) {
        			view.loadUrl("javascript:"+InGameBrowser.injectedScript);
        		}
        	}
        } catch (Exception ex) { }
	}

	@Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (InGameBrowser.isModal) {
			if (url.startsWith(InGameBrowser.modalUrlPrefix)) {
				// replace removes every occurrence of the prefix, not only the leading one; with a
				// prefix of modal: the URL modal:ok reports ok.
				InGameBrowser.ModalRespond(url.replace(InGameBrowser.modalUrlPrefix, ""));

				this.browser.close();
			} else {
				this.browser.showProgress();
			}
		} else {
			this.browser.showProgress();
		}
	}

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    	this.browser.runOnUiThread(new BrowserErrorDialogTask(this, view));
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }
    
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    	// In modal mode none of the scheme rules below apply; any URL without the prefix loads in
    	// the view.
    	if (InGameBrowser.isModal) {
    		if (url.startsWith(InGameBrowser.modalUrlPrefix)) {
    			InGameBrowser.ModalRespond(url.replace(InGameBrowser.modalUrlPrefix, ""));
    			
				this.browser.close();
    			return true;
    		}

    		return false;
    	}
    	
    	if (url.startsWith("exit:checkreward:")) {
    		// Stores the text after the prefix for the host and closes; e.g. exit:checkreward:abc
    		// stores abc.
    		InGameBrowser.rewardData = url.replace("exit:checkreward:", "");
    		this.browser.close();
    		return true;
    	}
    	
    	if (url.startsWith("checkreward:")) {
    		// Stores the data the same way, but the browser stays open and the navigation is
    		// dropped.
    		InGameBrowser.rewardData = url.replace("checkreward:", "");
    		return true;
    	}
    	
    	if (url.startsWith("play:")) {
            try {
            	// Example: play:com.example.game?ref=x launches com.example.game; the text from
            	// the first ? onward is dropped.
            	String packageName = url.replace("play:", "").split("[?]")[0];
            	PackageManager pm = this.browser.getPackageManager();
            	Intent intent = pm.getLaunchIntentForPackage(packageName);
            	intent.addCategory(Intent.CATEGORY_LAUNCHER);
            	this.browser.startActivity(intent);
            } catch (Exception ex) { }
            
            return true;
        }
    	
    	if (url.startsWith("mailto:") || url.startsWith("instagram://")) {
    		try {
    			// For a scheme other than intent:, parseUri builds an ACTION_VIEW intent with the
    			// URL as data; a missing handler throws and the exception is swallowed.
    			Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
    			this.browser.startActivity(intent);
    		} catch (Exception ex) { }
    		
			return true;
    	}
    	
    	// goto: navigations are dropped with no action.
    	if(url.startsWith("goto:")) 
    		return true;
    	
        if (url.equals("exit:") || url.equals("unavailable:")) {
        	this.browser.close();
            return true;
        }

        if (url.startsWith("market://")) {
        	InGameBrowser.openBrowser(url);
        	return true;
        }
        
        if (url.startsWith("amzn://")) {
        	InGameBrowser.openBrowser(url);
        	return true;
        }
        
        // A link: to Amazon is left to the link: rule below, which strips the prefix first.
        if (url.contains("www.amazon.com") && !url.startsWith("link:")) {
            url = url.replaceAll("http://", "amzn://");
            url = url.replaceAll("https://", "amzn://");
            InGameBrowser.openBrowser(url);
        	return true;
        }
        
        if (url.startsWith("skt:")) {
        	InGameBrowser.openBrowser(url.replaceAll("skt:", ""));
        	return true;
        }
        
        if (url.startsWith("link:")) {
        	// Every link: in the URL is removed before the Amazon test runs.
        	String target = url.replaceAll("link:", "");
        	if (target.contains("www.amazon.com")) {
        		target = target.replaceAll("http://", "amzn://");
        		target = target.replaceAll("https://", "amzn://");
        		InGameBrowser.openBrowser(target);
            	return true;
        	} else {
        		InGameBrowser.openBrowser(target);
            	return true;
        	}
        }

        // Reloads in the view with every &pp=1 removed; a URL without &pp=1 is reloaded unchanged.
        if (url.contains("/redir/") && url.contains("type=SKTMARKET")) {
			url = url.replaceAll("&pp=1", "");
			view.loadUrl(url);
			return true;
		}

        // Everything unmatched, including ordinary http pages, loads in this web view.
        return false;
    }
}
