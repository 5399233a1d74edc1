package com.solsatra.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AppLinksActivity extends Activity {
    public static Intent appLinkIntent; // the deeplink Intent forwarded to the running main activity
    public static boolean appLinkTracked = true; // cleared when a deeplink is forwarded to a running game, set again once PushNotificationPlugin reports it
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isTaskRoot()) {
            // if this activity is the root activity of the task, the app is not running

            // jump to XamarinMainActivity
            Intent intent = getIntent();
            intent.setClassName(this, "com.solsatra.android.XamarinMainActivity");
            startActivity(intent);
            finish();
        } else {
            // if this activity is not the root activity of the task, the app is already running: hand the intent to it
            appLinkIntent = getIntent();
            MainActivity.instance.onNewIntent(appLinkIntent);
            appLinkTracked = false;
            finish();
        }
    }
}
