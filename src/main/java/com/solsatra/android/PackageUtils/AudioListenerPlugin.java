/*
 * Checks, each time native code resumes, whether the user's own music is playing. If it is, native
 * code is told and audio focus is left alone; otherwise music focus is requested and then
 * abandoned after the next native pause. focusRequested pairs each request with exactly one
 * abandon. onPluginStart must run first because it creates audioManager and focusListener.
 */
package com.solsatra.android.PackageUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.ViewGroup;

import com.solsatra.android.FrameworkApplication;
import com.solsatra.android.PackageUtils.PluginSystem.PluginCallbacks;

public class AudioListenerPlugin implements PluginCallbacks
{

    private AudioManager audioManager = null;
    private AudioFocusListener focusListener = null;
    private boolean focusRequested = false;

    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        return false;
    }

    public void onPluginStart(Activity activity, ViewGroup viewGroup)
    {
        audioManager = (AudioManager) FrameworkApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        focusListener = new AudioFocusListener();
    }

    public void onPreNativePause()
    {
    }

    public void onPostNativePause()
    {
        if (focusRequested)
        {
            focusRequested = false;
            audioManager.abandonAudioFocus(focusListener);
        }

    }

    public void onPreNativeResume()
    {
    }

    public void onPostNativeResume()
    {
        // Checked first because requesting AUDIOFOCUS_GAIN would make the playing music app lose
        // focus.
        if (audioManager.isMusicActive())
        {
            JNIBridge.NativeUserMusicIsPlaying(true);
            return;
        }

        focusRequested = true;
        JNIBridge.NativeUserMusicIsPlaying(false);
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }
}
