/*
 * Connects the social plugins to the host's plugin lifecycle. onPluginStart builds the Facebook
 * and Game API plugins; onActivityResult sends each activity result to the plugin that owns its
 * request code; and the resume that follows native code is forwarded to the Game API plugin.
 * onPluginStart must run before the other callbacks, because both plugin fields stay null until
 * then.
 */
package com.solsatra.GLSocialLib;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.GLSocialLib.GameAPI.GameAPIAndroidGLSocialLib;
import com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib;
import com.solsatra.android.PackageUtils.PluginSystem.PluginCallbacks;

public class SocialPlugin implements PluginCallbacks {

    private FacebookAndroidGLSocialLib facebookPlugin = null;
    private GameAPIAndroidGLSocialLib gameApiPlugin = null;

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes handled by the Facebook plugin
        if (requestCode == FacebookAndroidGLSocialLib.LOGIN_REQUEST_CODE
                || requestCode == FacebookAndroidGLSocialLib.SHARE_REQUEST_CODE
                || requestCode == FacebookAndroidGLSocialLib.REQUEST_REQUEST_CODE
                || requestCode == FacebookAndroidGLSocialLib.LIKE_REQUEST_CODE) {
            // Facebook codes are checked first, so they win over any Game API code with the same
            // value.
            this.facebookPlugin.onActivityResult(requestCode, resultCode, data);
            return true;
        }
        // 9001 is also the sign-in request of the Play Games plugin: only GameAPI's own sign-in is
        // taken here.
        if (requestCode == GameAPIAndroidGLSocialLib.FAILED_SIGN_IN && GameAPIAndroidGLSocialLib.GetGameHelper().isResolving()) {
            this.gameApiPlugin.onActivityResult(requestCode, resultCode, data);
            return true;
        }
        // The request code AchievementManager.showAchievements starts the achievements screen
        // with.
        if (requestCode == GameAPIAndroidGLSocialLib.REQUEST_ACHIEVEMENTS) {
            this.gameApiPlugin.onActivityResult(requestCode, resultCode, data);
            return true;
        }
        if (requestCode == GameAPIAndroidGLSocialLib.REQUEST_LEADEARBOARD) {
            this.gameApiPlugin.onActivityResult(requestCode, resultCode, data);
            return true;
        }
        if (requestCode == GameAPIAndroidGLSocialLib.POST_ON_PAGE) {
            this.gameApiPlugin.onActivityResult(requestCode, resultCode, data);
            return true;
        }

        // false means the request code belongs to neither plugin.
        return false;
    }

    @Override
    public void onPluginStart(Activity mainActivity, ViewGroup gameLayout) {
        this.facebookPlugin = new FacebookAndroidGLSocialLib(mainActivity, mainActivity, gameLayout);
        this.gameApiPlugin = new GameAPIAndroidGLSocialLib(mainActivity, gameLayout);
    }

    @Override
    public void onPreNativeResume() {
    }

    @Override
    public void onPostNativeResume() {
        // Only the Game API plugin is told about resume, and only once native code has resumed.
        this.gameApiPlugin.onResume();
    }

    @Override
    public void onPreNativePause() {
    }

    @Override
    public void onPostNativePause() {
    }
}
