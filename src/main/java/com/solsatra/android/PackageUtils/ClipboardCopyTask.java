/*
 * Runnable that places ClipboardPlugin's shared text on the system clipboard as plain-text clip
 * data; any exception during the lookup or the copy is swallowed, so a failure is silent.
 */
package com.solsatra.android.PackageUtils;

import android.content.ClipData;
import android.content.ClipboardManager;

final class ClipboardCopyTask implements Runnable
{
    ClipboardCopyTask()
    {
    }

    public final void run()
    {
        try
        {
            ClipboardManager clipboard = (ClipboardManager)ClipboardPlugin.activity.getSystemService(ClipboardPlugin.activity.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text label", ClipboardPlugin.clipboardText);
            clipboard.setPrimaryClip(clip);
        }
        catch (Exception e)
        {
        }
    }
}
