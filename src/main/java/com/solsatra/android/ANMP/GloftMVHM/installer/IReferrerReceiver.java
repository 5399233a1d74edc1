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
            SharedPreferences sharedpreferences = context.getSharedPreferences("rsend_referrer", 0);
            return sharedpreferences.getString("referrer", "");
        } else
        {
            return "";
        }
    }

    private static String getReferrer(String s)
    {
        if(s == null)
            return "";
        String s1;
        try
        {
            s1 = (new URI(s)).getQuery().split("referrer=")[1];
        }
        catch(Exception e)
        {
            s1 = "";
        }
        if(s1.equals(""))
            if(s.contains("utm_source") || s.indexOf("utm_source") >= 0)
                s1 = s;
        return s1;
    }

    public static void sendBroadcastIntent(Context context)
    {
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
        intent.setPackage(context.getPackageName());
        intent.putExtra("referrer","utm_source=source+test&utm_medium=medium+test&utm_term=term+test&utm_content=content+test&utm_campaign=campaign+test");
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        super.onReceive(context, intent);
        (new CampaignTrackingReceiver()).onReceive(context, intent);
        String s = intent.getStringExtra("referrer");
        s = getReferrer(s);
        android.content.SharedPreferences.Editor editor = context.getSharedPreferences("rsend_referrer", 0).edit();
        if(s != null)
        {
            editor.putString("referrer", s);
            editor.commit();
            return;
        }
        editor.putString("referrer", "");
        editor.commit();
    }
}
