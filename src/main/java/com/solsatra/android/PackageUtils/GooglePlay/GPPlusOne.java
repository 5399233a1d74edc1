/*
 * Keeps one shared +1 button for the app and places it over the plugin's view. Initialize builds
 * the button once and picks its target URL: either the given campaign URL or a market details link
 * built from the package name. Show and Hide only hand runnables to the activity's UI thread, and
 * do nothing until Initialize has succeeded. InsideShowPlusOneButton attaches and positions the
 * button, then schedules a delayed status check, as OnResume and OnActivityResult also do. All
 * state is static, so every caller shares one button, URL, flag and timer.
 */
package com.solsatra.android.PackageUtils.GooglePlay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.solsatra.android.PackageUtils.GooglePlayGamesPlugin;
import com.google.android.gms.plus.PlusOneButton;

import java.util.Timer;

public class GPPlusOne {
    /**
     * Non-null once Initialize has built it, and Initialize returns at once on any later call.
     */
    static PlusOneButton plusOneButton= null;
    private static String plusOneUrl = null;
    /**
     * Set only after both the button and the URL are in place; Show, Hide and OnResume return
     * early while it is false.
     */
    private static boolean initialized = false;
    private static int refreshDelayMs = 500;
    /**
     * Created on the first refresh and reused for all later ones.
     */
    private static Timer timer = null;
    
    static public void SetHelper(GPClientHelper inHelper)
    {
    }
    
    /**
     * The same listener instance is given to the button both as its click listener and in each
     * initialize call.
     */
    static private PlusOneButton.OnPlusOneClickListener clickListener = new PlusOneClickHandler();

    static public void Initialize(boolean isCampaignUrl, String url)
    {
        if (plusOneButton != null) return;      //already initialized
        
        try {
            Activity mainActivity = GooglePlayGamesPlugin.getActivityRef();
            if (mainActivity == null)
                return;

            // Built on the application context, not on the activity itself.
            plusOneButton = new PlusOneButton(mainActivity.getApplicationContext());
            if (isCampaignUrl)
                plusOneUrl = url;
            else
                plusOneUrl = "https://market.android.com/details?id=" + mainActivity.getPackageName();

            initialized = true;
        } catch (Exception e) {
        }
    }

    static public void Show(int x, int y, int w, int h)
    {
        if (!initialized)
            return;
        
        Activity mainActivity = GooglePlayGamesPlugin.getActivityRef();
        if (mainActivity == null)
            return;
        
        mainActivity.runOnUiThread(new ShowPlusOneRunnable(x, y, w, h));
    }

    static public void Hide()
    {
        if (!initialized)
            return;
        
        Activity mainActivity = GooglePlayGamesPlugin.getActivityRef();
        if (mainActivity == null)
            return;
        
        mainActivity.runOnUiThread(new HidePlusOneRunnable());
    }

    static void InsideShowPlusOneButton(int x, int y)
    {
        Activity mainActivity;

        try {
            mainActivity = GooglePlayGamesPlugin.getActivityRef();
            if (mainActivity == null)
                return;
            
            plusOneButton.setOnPlusOneClickListener(clickListener);
            plusOneButton.initialize(plusOneUrl,clickListener);
    
            // Removing first lets a repeat show add the view again, since addView rejects a child
            // that already has a parent.
            GooglePlayGamesPlugin.getViewRef().removeViewInLayout(plusOneButton);
            GooglePlayGamesPlugin.getViewRef().addView(plusOneButton);
   
            // The params come from the parent after addView, and x and y become left and top
            // margins. For example, x = 100 and y = 40 put the button's top-left corner 100 px
            // right of and 40 px below the parent's origin.
            RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) plusOneButton.getLayoutParams();
            params.leftMargin = x;
            params.topMargin = y;
    
            plusOneButton.setLayoutParams(params);

            RefreshPlusOneButtonStatus();
        } catch (Exception e) {
        }
    }

    static private void RefreshPlusOneButtonStatus() {
        Handler mainHandler;

        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one.
        mainHandler = new Handler();
        if (timer == null)
            timer=new Timer();
        // The button status is checked once, refreshDelayMs (500 ms) after the call, on the one
        // Timer thread that every refresh shares.
        timer.schedule(new RefreshStatusTask(mainHandler), refreshDelayMs);

    }

    /**
     * Returns the first Button found in a depth-first walk of parent. It returns null when there
     * is none or when any step throws.
     */
    static View getPlusOneButtonView(ViewGroup parent) {
        int count = 0;
        View child = null;
        try {
            count = parent.getChildCount();
            for (int ic = 0; ic < count; ic++) {
                child = parent.getChildAt(ic);
                // The search descends into each ViewGroup child in turn until one holds the button.
                if (child instanceof ViewGroup)
                {
                    View found = getPlusOneButtonView((ViewGroup) child);
                    if (found != null)
                        return found;
                }
                if (child instanceof Button) {
                    return child;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    static public void OnResume() {
        if (!initialized)
            return;
        
        // Initializes the button again with the same URL and listener before scheduling the status
        // check.
        plusOneButton.initialize(plusOneUrl,clickListener);
        RefreshPlusOneButtonStatus();
    }

    static public boolean OnActivityResult(int requestCode, int resultCode,  Intent data)
    {
        boolean consumed = false;

        // request code used for the +1 flow
        if(requestCode== 9008)
        {
            // The request is reported as consumed even when the button was never initialized; only
            // the refresh depends on the flag.
            consumed = true;
            if (initialized)
                RefreshPlusOneButtonStatus();
        }
        return consumed;
    }

}
