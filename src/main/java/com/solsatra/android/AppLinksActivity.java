package com.solsatra.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AppLinksActivity extends Activity {
    public static Intent pendingIntent; // the deeplink Intent forwarded to the running main activity
    public static boolean isFirstLaunch = true; // cleared once a deeplink has been forwarded to a running game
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
            pendingIntent = getIntent();
            MainActivity.instance.onNewIntent(pendingIntent);
            isFirstLaunch = false;
            finish();
        }
    }
}
