/*
 * Forwards audio focus changes to native code: a gain reports true, a permanent or transient loss
 * reports false, and any other change code reports nothing.
 */
package com.solsatra.android.PackageUtils;

import android.media.AudioManager;

final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener
{
    @Override
    public final void onAudioFocusChange(int focusChange)
    {
        switch (focusChange)
        {
            case AudioManager.AUDIOFOCUS_GAIN:
            {
                JNIBridge.NativeAudioFocusChanged(true);
                break;
            }

            case AudioManager.AUDIOFOCUS_LOSS:
            {

                JNIBridge.NativeAudioFocusChanged(false);
                break;
            }

            // A transient loss is reported exactly like a permanent one, so native code cannot
            // tell them apart.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            {
                JNIBridge.NativeAudioFocusChanged(false);
                break;
            }
        }
    }
}
