/*
 * Serves a WebView file input by letting the user take a photo or pick a file, then passing the
 * chosen URI back through the stored ValueCallback. ShowFileChooser stores the callback and shows
 * a two-item menu, and ChooserClickListener starts the camera or the picker activity. The host
 * must route onActivityResult here so the result reaches HandleTakePictureResponse or
 * HandleFilePickerResponse. Each path ends in Close, which delivers the URIs or null and clears
 * the callback. The state is static, so one request is served at a time.
 */
package com.solsatra.glads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

class WebViewFileChooser
{
	/**
	 * The pending request, non-null between ShowFileChooser and Close.
	 */
	private static ValueCallback<Uri[]> callback;
	/**
	 * The only filter the library picker uses; nothing in this class changes it.
	 */
	private static String mimeType = "image/*";

	/**
	 * Request codes matched in onActivityResult; they must not clash with other request codes the
	 * host activity uses.
	 */
	private static final int PICK_FROM_CAMERA = 143591;
	private static final int PICK_FROM_LIBRARY = 143592;

	/**
	 * Matching models read the photo from the result's "data" extra, and all others look up the
	 * newest gallery image. Matching uses substrings of the lowercased model name.
	 */
	private static boolean CanTakePhotoFromBuffer()
	{
		String model = Build.MODEL.toLowerCase();

		// Example: the model "Nexus 5X" becomes "nexus 5x" and matches here.
		if (model.contains("nexus")) return true;
		if (model.contains("asus")) return true;
		if (model.contains("sm-g928f")) return true;

		return false;
	}

	static void Close(Uri[] uris)
	{
		if(callback != null)
		{
			// Null tells the WebView the request was cancelled with no file.
			callback.onReceiveValue(uris);
		}
		// Cleared so that a late result cannot answer the same request twice.
		callback = null;
	}

	static void FilePicker()
	{
		try
		{
			Intent intent = new Intent();
			intent.setType(mimeType);
			intent.setAction(Intent.ACTION_GET_CONTENT);
			Activity activity = Utils.GetActivity();
			// The result comes back through onActivityResult with PICK_FROM_LIBRARY.
			activity.startActivityForResult(Intent.createChooser(intent, "Select File"), PICK_FROM_LIBRARY);
		}
		catch(Exception err)
		{
			// A failed launch, for example with no activity set, still completes the request.
			Close(null);
		}
	}

	private static void HandleFilePickerResponse(int requestCode, int resultCode, Intent data)
	{
		if(resultCode != Activity.RESULT_OK)
		{
			Close(null);
			return;
		}

		Uri[] uris = null;
		// If the intent or its data is missing, uris stays null and the request ends as cancelled.
		try { uris = new Uri[] { Uri.parse(data.getDataString()) }; } catch (Exception err){}

		Close(uris);
	}

	private static void HandleTakePictureResponse(int requestCode, int resultCode, Intent data)
	{
		if(resultCode != Activity.RESULT_OK)
		{
			Close(null);
			return;
		}

		Uri uris[] = null;

		try
		{
			if (CanTakePhotoFromBuffer())
			{
				// The capture app returns a Bitmap in the "data" extra.
				Bitmap bitmap = (Bitmap)data.getExtras().get("data");
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, byteArrayOutputStream);
				byte[] byteArray = byteArrayOutputStream.toByteArray();

				long timeNow = System.currentTimeMillis();

				// The file is named after the current time in ms; for example, a time of 123 gives
				// DCIM/GL123.png.
				String filepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/GL" + timeNow + ".png";
				File file = new File(filepath);
				file.createNewFile();

				FileOutputStream fos = new FileOutputStream(file);
				try
				{
					fos.write(byteArray);
					fos.flush();
				}
				finally
				{
					// Closing in finally releases the stream even if the write throws.
					fos.close();
				}

				File imgFile = new File(filepath);
				uris = new Uri[]{Uri.fromFile(imgFile)};

			}
			else
			{
				String[] projectionPhotos = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
				// Rows are sorted newest first by descending _ID; the loop takes the first row
				// with a non-null file path.
				Cursor cursor = Utils.GetActivity().managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionPhotos, null, null, MediaStore.Images.Media._ID + " DESC");

				// With an empty cursor, getString throws, and the catch turns that into a null
				// result.
				cursor.moveToFirst();
				do
				{
					String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

					if (filePath != null)
					{
						File imgFile = new File(filePath);
						uris = new Uri[]{Uri.fromFile(imgFile)};
						break;
					}
				}
				while(cursor.moveToNext());
			}
		}
		catch(Exception er)
  	    {
  	    	// Any failure reports no file, so the request is always answered.
  	    	uris = null;
  	    }
		Close(uris);
	}

	/**
	 * Returns true whenever the code belongs to this class, even if the user cancelled.
	 */
	static boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch(requestCode)
		{
			case PICK_FROM_CAMERA:
				HandleTakePictureResponse(requestCode, resultCode, data);
				return true;

			case PICK_FROM_LIBRARY:
				HandleFilePickerResponse(requestCode, resultCode, data);
				return true;
		}
		return false;
	}

	static boolean ShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams)
	{
		// A request still pending gets null before the new one replaces it, so its WebView is not
		// left waiting.
		if(callback != null)
		{
			callback.onReceiveValue(null);
		}

		callback = filePathCallback;
		ShowSelectionMenu();
		// True tells the WebView that the chooser is handled here and the callback will be
		// invoked.
		return true;
	}

	private static void ShowSelectionMenu()
	{
		// The order must match the indexes in ChooserClickListener.
		final CharSequence[] items = {"Take Photo", "Choose from Library"};

		AlertDialog.Builder builder = new AlertDialog.Builder(Utils.GetActivity());
		builder.setTitle("Add Photo!");
		builder.setItems(items, new ChooserClickListener());
		builder.setOnCancelListener(new ChooserCancelListener());

		builder.show();
	}

	static void TakePicture()
	{
		try
		{
			Activity activity = Utils.GetActivity();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			// With no camera app, the request ends with null instead of throwing.
			if (intent.resolveActivity(activity.getPackageManager()) == null)
			{
				Close(null);
				return;
			}
			
			// The result comes back through onActivityResult with PICK_FROM_CAMERA.
			activity.startActivityForResult(intent, PICK_FROM_CAMERA);
		}
		catch(Exception err)
		{
			Close(null);
		}
	}
}
