/*
 * Offers clipboard copy and paste through static methods that use the activity stored by
 * onPluginStart. Copying stores the text in clipboardText and posts a ClipboardCopyTask to the UI
 * thread. Pasting reads the primary clip directly on the calling thread.
 */
package com.solsatra.android.PackageUtils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import com.solsatra.android.PackageUtils.PluginSystem.PluginCallbacks;

public class ClipboardPlugin implements PluginCallbacks 
{
    static Activity activity;
    public static String clipboardText;
    
    public static void CopyToClipboard(String data)
    {
        clipboardText = data;
        activity.runOnUiThread(new ClipboardCopyTask());
    }

    public static String PasteFromClipboard()
    {
        String data = "";
        
        try
        {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // If there is no clip, no item, or an item without text, this throws inside the try
            // and the result stays the empty string.
            data = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        }
        catch(Exception ex)
        { }
        
        return data;       
    }
    
    
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        return false;
    }
    
    public void onPluginStart(Activity activity, ViewGroup viewGroup)
    {
      // Writes the static field through this, so the most recently started instance sets it for
      // all callers.
      this.activity = activity;
    }
    
    public void onPreNativePause()
    {
    }
    
    public void onPostNativePause()
    {
    }
    
    public void onPreNativeResume()
    {
    }
    
    public void onPostNativeResume()
    {
    }   
    
    
}
