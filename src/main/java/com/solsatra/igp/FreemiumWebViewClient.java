package com.solsatra.igp;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class FreemiumWebViewClient extends WebViewClient {
	final IGPFreemiumActivity activity;
	
	FreemiumWebViewClient(IGPFreemiumActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onPageFinished(WebView view, String url) {
        this.activity.dismissProgress();
        // After each finished page, runs a script that passes the page's isBackPressed variable to
        // window.Android.checkBackPressed.
        view.loadUrl("javascript:window.Android.checkBackPressed(isBackPressed)");
	}

	@Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		this.activity.showProgress();
	}

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    	// The error code, description and URL are ignored; every load error gets the same dialog.
    	this.activity.runOnUiThread(new ErrorDialogTask(this, view));
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) { 
        if (url.startsWith("play:")) {
            try {
            	// Example: play:com.example.game?ref=x gives the package com.example.game, because
            	// everything from the first ? onward is dropped.
            	String packageName = url.replace("play:", "").split("[?]")[0];
            	PackageManager pm = this.activity.getPackageManager();
            	// Returns null when no launchable package has that name, so addCategory throws and
            	// control passes to the catch.
            	Intent intent = pm.getLaunchIntentForPackage(packageName);
            	intent.addCategory(Intent.CATEGORY_LAUNCHER);
            	this.activity.startActivity(intent);
            } catch (Exception ex) {
                // The fallback is loaded at most once and then cleared, so a second failed play:
                // link does nothing.
                if (this.activity.fallbackUrl != null) {
                    view.loadUrl(this.activity.fallbackUrl);
                    this.activity.fallbackUrl = null;
                }
            }
            // A play: link is consumed whether or not the launch or the fallback happened.
            return true;
        }
        
        if (url.equals("exit:") || url.equals("unavailable:")) {
        	this.activity.close();
            return true;
        }
        
        if (url.startsWith("market://")) {
        	this.activity.openOutside(url);
        	return true;
        }
        
        if (url.startsWith("amzn://")) {
        	this.activity.openOutside(url);
        	return true;
        }
        
        // A link: to Amazon is left to the link: rule below, which strips the prefix first.
        if (url.contains("www.amazon.com") && !url.startsWith("link:")) {
            url = url.replaceAll("http://", "amzn://");
            url = url.replaceAll("https://", "amzn://");
            this.activity.openOutside(url);
        	return true;
        }
        
        if (url.startsWith("skt:")) {
        	// replaceAll removes every skt: in the URL, not only the leading one.
        	this.activity.openOutside(url.replaceAll("skt:", ""));
        	return true;
        }
        
        if (url.startsWith("link:")) {
        	// Every link: in the URL is removed; the Amazon check then runs on what is left.
        	String target = url.replaceAll("link:", "");
        	if (target.contains("www.amazon.com")) {
        		target = target.replaceAll("http://", "amzn://");
        		target = target.replaceAll("https://", "amzn://");
        		this.activity.openOutside(target);
            	return true;
        	} else {
        		this.activity.openOutside(target);
            	return true;
        	}
        }
       
        // Redirect URLs stay in the view, while any URL that reaches the else branch opens
        // outside.
        if (url.contains("promo.vendor.example/redir/")) {
        	if (url.contains("ctg=PLAY")) {
        		// Example: ...t=bundle&ctg=PLAY becomes ...t=game&ctg=FRINSTALL&old_ctg=PLAY, kept
        		// for a later failed play: launch.
        		this.activity.fallbackUrl = url.replace("t=bundle", "t=game").replace("ctg=PLAY", "ctg=FRINSTALL&old_ctg=PLAY");
        	}
        	
        	if (url.contains("type=SKTMARKET") && url.contains("&pp=1")) {
				if (url.contains("ctg=PLAY")) {
					// fallbackUrl was set just above under the same ctg=PLAY test, so it is
					// non-null here.
					this.activity.fallbackUrl = this.activity.fallbackUrl.replaceAll("&pp=1", "");
				}
				
				// Loading the stripped URL in the view itself keeps the redirect inside the web
				// view.
				view.loadUrl(url.replaceAll("&pp=1", ""));
				return true;
			}
        	
        	return false;
        } else {
        	// Any URL not matched above, including an ordinary http page, leaves the web view
        	// through openOutside.
        	this.activity.openOutside(url);
        	return true;
        }
    }
}
