/*
 * Cancelling the file chooser menu completes the pending WebView file request with null, meaning
 * no file.
 */
package com.solsatra.glads;

import android.content.DialogInterface;

final class ChooserCancelListener implements DialogInterface.OnCancelListener
{
	public final void onCancel(DialogInterface theDialog)
	{
		WebViewFileChooser.Close(null);
	}
}
