/*
 * Maps a tap on the file chooser menu to the camera or the file picker.
 */
package com.solsatra.glads;

import android.content.DialogInterface;

final class ChooserClickListener implements DialogInterface.OnClickListener
{
	public final void onClick(DialogInterface dialog, int which)
	{
		switch(which)
		{
			// Indexes follow the items array in WebViewFileChooser.ShowSelectionMenu: 0 is "Take
			// Photo", 1 is "Choose from Library".
			case 0:
				WebViewFileChooser.TakePicture();
				break;

			case 1:
				WebViewFileChooser.FilePicker();
				break;
		}
	}
}
