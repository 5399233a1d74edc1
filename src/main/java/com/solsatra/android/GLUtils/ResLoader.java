/*
 * Loads raw resources or app assets fully into byte arrays and reports asset lengths. Name-based
 * calls go through getInputStream, which normalizes the name with trimName before opening it from
 * the asset manager. Failures are swallowed: byte lookups give null and getLength gives 0.
 */
package com.solsatra.android.GLUtils;

import java.io.DataInputStream;
import java.io.InputStream;

class ResLoader
{
	public static byte[] getBytes(int resourceId) 
	{
		try 
		{
			InputStream iStream = SUtils.getApplicationContext().getResources().openRawResource(resourceId);
			// The array is sized from available() and read until it is full.
			int len = iStream.available();
			byte []arrBytes = new byte[len];
			new DataInputStream(iStream).readFully(arrBytes, 0, len);
			iStream.close();
			return arrBytes;
		}
		catch (Exception e)
		{
			// Any failure, including a missing resource id, ends here with null instead of an
			// exception.
			return null;
		}
	}
	
	public static byte[] getBytes(String name) 
	{
		InputStream iStream = getInputStream(name);
		byte []arr = null;
		// A null stream means the asset could not be opened, so null is returned.
		if (iStream != null)
		{
			try 
			{
				int len = iStream.available();
				arr = new byte[len];		
				new DataInputStream(iStream).readFully(arr, 0, len);
				iStream.close();
			}
			catch (Exception e) {}
		}
		return arr;
	}
	
	private static InputStream getInputStream(String name)
	{
		name = trimName(name);
		try
		{
			InputStream iStream = SUtils.getApplicationContext().getAssets().open(name);			
			if (iStream != null)
				return iStream;
		}	
		catch (Exception e)
		{
			
		}
		return null;
	}
	
	public static int getLength(String name)
	{
		InputStream iStream = getInputStream(name);
		if (iStream != null)
		{
			try
			{
				int len = iStream.available();
				iStream.close();
				return len;
			}
			catch (Exception e) {}
		}
		// A missing asset and an empty one both give 0, so callers cannot tell them apart.
		return 0;
	}
	
	// Strips a leading "./" or ".//" so the name can be opened as an asset path
	private static String trimName(String name)
	{
		if (name.startsWith(".//"))
			name = name.substring(3);
		else if (name.startsWith("./"))
			name = name.substring(2);
		// Whitespace is trimmed only after the prefix check, so " ./a.png" does not match "./" and
		// comes out as "./a.png".
		return name.trim();
	}
}
