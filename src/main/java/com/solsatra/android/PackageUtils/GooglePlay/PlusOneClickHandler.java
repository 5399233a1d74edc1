package com.solsatra.android.PackageUtils.GooglePlay;

import android.app.Activity;
import android.content.Intent;

import com.solsatra.android.PackageUtils.GooglePlayGamesPlugin;
import com.solsatra.android.PackageUtils.JNIBridge;
import com.google.android.gms.plus.PlusOneButton;

/**
 * Tells native code of a click on the +1 button and starts the +1 screen for request 9008, whose
 * result GPPlusOne.OnActivityResult takes.
 */
final class PlusOneClickHandler implements PlusOneButton.OnPlusOneClickListener {
    public void onPlusOneClick(Intent intent) {
        JNIBridge.NativePlayGamesOnPlusButtonClicked();
        // Without an activity the click still reaches native code, but no +1 screen opens, so
        // GPPlusOne gets no 9008 result.
        Activity mainActivity = GooglePlayGamesPlugin.getActivityRef();
        if (mainActivity != null)
            mainActivity.startActivityForResult(intent, 9008);
    }
}
