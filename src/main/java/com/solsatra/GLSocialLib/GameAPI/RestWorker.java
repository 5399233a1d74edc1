/*
 * Performs one authorized HTTP POST and sends the result to a listener. RunQuery waits for the
 * manager's token, posts with an OAuth header, and checks the status code. It then reads the whole
 * body into memory and ends by calling onRestResponse or onRestError exactly once, except when a
 * runtime exception escapes.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.net.http.AndroidHttpClient;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.google.android.gms.auth.GoogleAuthUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;

class RestWorker
{
	/**
	 * Read for its authToken and mContext fields.
	 */
	final RestManager manager;
	private RestManagerListener mDelegate;

	public RestWorker(RestManager aManager, RestManagerListener delegate_listener)
	{
		manager = aManager;
		mDelegate = delegate_listener;
	}

	/**
	 * Blocking: it sleeps and does network I/O on the caller's thread.
	 */
	final void RunQuery(String urlString)
	{
		AndroidHttpClient client = null;
		try 			
		{
			// Polls up to 10 times with 200 ms sleeps, so it waits about 2000 ms at most for a
			// token. An interrupt only skips the rest of that one sleep.
			int retries= 10;
			while (manager.authToken == null && retries>0)
			{
				ConsoleAndroidGLSocialLib.Log_Verbose("A valid OAuth token is required, waiting and retrying "+retries+" more times...");
				retries--;
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}	
			}
			
			// If the wait ends with no token, the call stops here without opening a client.
			if(manager.authToken == null)
			{
				mDelegate.onRestError("No auth token available");
				return;
			}
			ConsoleAndroidGLSocialLib.Log_Verbose("Access token: [hidden]");
			client = AndroidHttpClient.newInstance("Android");
			HttpPost httpPost = new HttpPost(urlString);
			// The token is sent with the "OAuth" scheme in the Authorization header.
			httpPost.setHeader("Authorization", "OAuth "+manager.authToken);
			HttpResponse response = client.execute(httpPost);
			
			StatusLine statusLine = response.getStatusLine();
			// Any code other than 200 is an error. A null status line skips this check, and the
			// body is read as if the call succeeded.
			if (statusLine != null && statusLine.getStatusCode() != 200) {
				ConsoleAndroidGLSocialLib.Log_Minor_Error(("Error "+statusLine+" when requesting person data from "+httpPost.getURI().toString()));
				// A 401 removes the token from GoogleAuthUtil's cache, so the next token request
				// has to fetch a new one.
				if(statusLine.getStatusCode() == 401){
					GoogleAuthUtil.invalidateToken(manager.mContext, manager.authToken);
				}
				mDelegate.onRestError("Error "+statusLine+" when requesting person data from "+httpPost.getURI().toString());
				client.close();
				return;
			}
			
			// Copies the stream in 4096-byte chunks until read returns -1, so the full body is
			// held in memory.
			InputStream content = response.getEntity().getContent();
			ByteArrayOutputStream responseBody = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = content.read(buffer)) != -1) {
				responseBody.write(buffer, 0, read);
			}
			client.close();
			// The body is decoded as UTF-8, whatever charset the response declares.
			String responseText = new String(responseBody.toByteArray(), "UTF-8");
			ConsoleAndroidGLSocialLib.Log_Debug("Response: "+responseText);
			mDelegate.onRestResponse(responseText);
			
		}
		catch (IOException e)
		{
			e.printStackTrace();
			if (client != null)
				client.close();
			mDelegate.onRestError("Something went wrong");
		}
	}

}
