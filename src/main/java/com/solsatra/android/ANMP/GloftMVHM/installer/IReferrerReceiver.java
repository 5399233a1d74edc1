/*
 * Handles install-referrer broadcasts by passing them to the superclass and to the analytics
 * campaign receiver, then storing a cleaned referrer string. The string is kept in private
 * preferences "rsend_referrer" under "referrer", where getReferrer(Context) reads it back.
 * sendBroadcastIntent sends a sample referrer to this app only.
 */
package com.solsatra.android.ANMP.GloftMVHM.installer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.apps.analytics.a;
import com.google.android.gms.analytics.CampaignTrackingReceiver;

import java.net.URI;

public class IReferrerReceiver extends a{

    public IReferrerReceiver()
    {
    }

    public static String getReferrer(Context context)
    {
        if(context != null)
        {
            SharedPreferences sharedpreferences = context.getSharedPreferences("rsend_referrer", Context.MODE_PRIVATE);
            return sharedpreferences.getString("referrer", "");
        } else
        {
            return "";
        }
    }

    private static String getReferrer(String extra)
    {
        if(extra == null)
            return "";
        String referrer;
        try
        {
            referrer = (new URI(extra)).getQuery().split("referrer=")[1];
        }
        catch(Exception e)
        {
            referrer = "";
        }
        if(referrer.equals(""))
            if(extra.contains("utm_source") || extra.indexOf("utm_source") >= 0)
                referrer = extra;
        return referrer;
    }

    public static void sendBroadcastIntent(Context context)
    {
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
        // Setting the package limits delivery to this app's own receivers.
        intent.setPackage(context.getPackageName());
        intent.putExtra("referrer","utm_source=source+test&utm_medium=medium+test&utm_term=term+test&utm_content=content+test&utm_campaign=campaign+test");
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        super.onReceive(context, intent);
        (new CampaignTrackingReceiver()).onReceive(context, intent);
        String referrer = intent.getStringExtra("referrer");
        referrer = getReferrer(referrer);
        android.content.SharedPreferences.Editor editor = context.getSharedPreferences("rsend_referrer", Context.MODE_PRIVATE).edit();
        if(referrer != null)
        {
            editor.putString("referrer", referrer);
            editor.commit();
            return;
        }
        editor.putString("referrer", "");
        editor.commit();
    }
}
